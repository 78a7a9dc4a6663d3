/*
 * Result carries either a success value or an error code and message, and success tells which half
 * to read. Instances come only from of and ofError because both constructors are private. A
 * success holds errorCode -1 and a null errorMessage, and an error holds a null value.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class Result<T> {

	public static transient volatile IpChange $ipChange;

	public final boolean success;

	@Nullable
	public final T value;

	public final int errorCode;

	@Nullable
	public final String errorMessage;

	private Result(@NonNull T value) {
		this.success = true;
		this.value = value;
		this.errorCode = -1;
		this.errorMessage = null;
	}

	private Result(int errorCode, @NonNull String errorMessage) {
		this.success = false;
		this.value = null;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public static <T> Result<T> of(T value) {
        // If the static $ipChange holds an IpChange, its ipc$dispatch result is returned instead
        // of a new Result. When it is null, the instanceof test fails and the local body runs.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result<T>)ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/cun/bundle/foundation/media/bean/a;", new Object[]{value});
        }

		return new Result<T>(value);
	}

	public static <T> Result<T> ofError(int errorCode, String errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result<T>)ipChange.ipc$dispatch("a.(ILjava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/a;", new Object[]{new Integer(errorCode), errorMessage});
        }

		return new Result<T>(errorCode, errorMessage);
	}
}
