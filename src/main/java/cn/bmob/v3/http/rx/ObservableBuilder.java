package cn.bmob.v3.http.rx;

import io.reactivex.Observable;

/**
 * Joins two sources of answers into one stream that gives the first source's answer, then the
 * second's.
 */
public class ObservableBuilder {

    private Observable<String> first;
    private Observable<String> second;

    public ObservableBuilder combine(Observable<String> first, Observable<String> second) {
        this.first = first;
        this.second = second;
        return this;
    }

    /**
     * A failure of the first source (e.g. nothing cached) ends it without an answer, so the
     * second still runs; a failure of the second reaches the subscriber.
     */
    public ObservableBuilder prepare() {
        first = first.onErrorResumeNext(Observable.<String>empty());
        return this;
    }

    public Observable<String> build() {
        return Observable.concat(first, second);
    }
}
