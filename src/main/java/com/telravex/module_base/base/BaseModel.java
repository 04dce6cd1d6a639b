/*
 * Empty base type that BasePresenter requires for its model type parameter.
 */
package com.telravex.module_base.base;

public class BaseModel {
    public BaseModel() {

    }
}
