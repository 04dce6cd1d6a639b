/*
 * Holds a view and a context for a presenter; the constructor never sets mModel, so it stays null
 * until assigned.
 */
package com.telravex.module_base.base;

import android.content.Context;

public class BasePresenter<M extends BaseModel, V extends BaseView> {
    public M mModel;
    public V mView;
    public Context mContext;


    public BasePresenter(Context context, V view) {
        mView = view;
        mContext = context;
    }


}
