/*
 * Registration presenter contract over three steps; unlike the others, it does not extend
 * BasePresenter.
 */
package com.landano.hj.hj_my.presenter;

public interface Registered_presenter {
    void onCreate1();

    void onCreate2();

    void onCreate3();

    void toRegistered2();

    void SendVCode(String phonenum);

    void toRegistered3();

    void Register();


}
