package com.fenralia.app.user.controller;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Base of the controllers that call the server through Rx. */
public class BaseController {
    protected Disposable disposable;

    /** An observer that keeps its subscription in the controller; subclasses handle onNext / onError. */
    public abstract class BaseObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onComplete() {
        }
    }
}
