/*
 * Empty marker interface that BasePresenter requires for its view type parameter.
 */
package com.telravex.module_base.base;

public interface BaseView {
}
