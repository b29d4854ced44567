// Stand-ins for the two RxJava 1 operators that BKRxUtils and RxUtilsSR call under scrambled names:
// 矡籲簾鼕蠶鼕簾 is throttleFirst, 癵龘 is subscribe.
package com.dorvonix.ui.utils

import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

fun <T> Observable<T>.矡籲簾鼕蠶鼕簾(windowDuration: Long, unit: TimeUnit): Observable<T> =
    throttleFirst(windowDuration, unit)

fun <T> Observable<T>.癵龘(onNext: (T) -> Unit): Subscription = subscribe { onNext(it) }
