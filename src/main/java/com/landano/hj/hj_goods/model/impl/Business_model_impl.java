/*
 * Adds no members, so everything this model does comes from BaseModel_impl.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.hj_goods.model.Business_model;
import com.landano.hj.model.BaseModel_impl;

public class Business_model_impl extends BaseModel_impl implements Business_model {
}
