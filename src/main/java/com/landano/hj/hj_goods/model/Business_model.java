/*
 * Empty contract that declares nothing beyond BaseModel.
 */
package com.landano.hj.hj_goods.model;

import com.landano.hj.model.BaseModel;

public interface Business_model extends BaseModel {
}
