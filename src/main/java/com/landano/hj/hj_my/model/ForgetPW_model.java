/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package com.landano.hj.hj_my.model;

public interface ForgetPW_model{

}
