/*
 * Reports a pushed message id as an mtop request built on BaseProxy. trackMessage wraps the id in
 * a MessageTrackCall, which builds a MessageTrackRequest and sets it as the task's input. The
 * typed response holds a single string in data. Each method first reads the volatile $ipChange
 * field. When it holds a dispatcher, the method forwards a signature string and an argument array
 * to it instead of running its own body.
 */
package com.taobao.cun.bundle.push.track;

import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.network.BaseProxy;

import mtopsdk.mtop.domain.BaseOutDo;

public class MessageTrackProxy extends BaseProxy {
	public static transient volatile IpChange $ipChange;

	public void trackMessage(String messageId) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] {
					this, messageId });

		} else {
			// A null callback Message is passed here, so the message id is the only input this
			// request carries.
			execute(new MessageTrackCall(null, messageId));
		}
	}

	public static Object ipc$super(MessageTrackProxy proxy, String methodName, Object... args)
			throws InstantReloadException {
		// The name is hashed, but there is no branch to match, so every call ends in the
		// exception. Its message gives the name, the hash and this class.
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
				methodName, Integer.valueOf(methodName.hashCode()),
				"com/taobao/cun/bundle/push/track/MessageTrackProxy"));
	}

	public static class MessageTrackResponse extends BaseOutDo {
		public static transient volatile IpChange $ipChange;

		@Override
		public Object getData() {
			IpChange change = $ipChange;
			if (change instanceof IpChange) {
				return change.ipc$dispatch("getData.()Ljava/lang/Object;",
						new Object[] { this });

			}
			return data;
		}

		public String data;

		public static Object ipc$super(MessageTrackResponse response, String methodName, Object... args)
				throws InstantReloadException {
			methodName.hashCode();
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()),
					"com/taobao/cun/bundle/push/track/MessageTrackProxy$MessageTrackResponse"));
		}
	}

	public static class MessageTrackCall extends
			BaseProxy.MtopRequestTask<MessageTrackResponse> {
		public static transient volatile IpChange $ipChange;

		/**
		 * The callback goes to the base task, and a fresh request holding the id becomes its input
		 * data. This happens in the constructor, before trackMessage hands the call to execute.
		 */
		public MessageTrackCall(Message callback, String messageId) {
			super(callback);

			MessageTrackRequest request = new MessageTrackRequest();
			request.messageId = messageId;
			setInputData(request);

		}

		public static Object ipc$super(MessageTrackCall call, String methodName, Object... args)
				throws InstantReloadException {
			methodName.hashCode();
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()),
					"com/taobao/cun/bundle/push/track/MessageTrackProxy$a"));
		}
	}
}
