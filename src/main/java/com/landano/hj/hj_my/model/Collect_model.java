/*
 * An empty interface with no methods, so implementing it adds no obligations.
 */
package com.landano.hj.hj_my.model;

public interface Collect_model{

}
