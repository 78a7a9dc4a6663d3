package org.android.spdy;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Packs a state and a reference count into one atomic long: count times 16 plus state.
 */
class RefCountedHolder {

	private Object value;
	private AtomicLong refCount = new AtomicLong(STATE_NEW); // lower 4 bits are state, higher 60 bits are count
	protected ReleaseListener releaseListener;

	private static final long STATE_NEW = 1;
	private static final long STATE_PENDING_RELEASE = 2;
	private static final long STATE_RELEASED = 3;
	
	interface ReleaseListener {
		void onReleased(Object obj);
	}

	RefCountedHolder(Object value) {
		this.value = value;
	}
	
	void setReleaseListener(ReleaseListener releaseListener) {
		this.releaseListener = releaseListener;
	}

	/**
	 * Retries the compare-and-set until it wins against other threads. It fails only once the
	 * state is released.
	 */
	boolean acquire() {
		while (true) {
			long rc = refCount.get();
			if (rc == STATE_RELEASED) {
				return false;
			}
			else {
				if (refCount.compareAndSet(rc, rc + 16)) // increse by 1, and keep last 4 bits unchanged
					return true;
			}
		}
	}
	
	/**
	 * Example: two references in the pending state give 2*16+2 = 34. Each release subtracts 16, to
	 * 18 and then 2. Only the final step from 2 to 3 runs the listener, exactly once.
	 */
	void release() {
		refCount.addAndGet(-16); // decrease by 1
		if (refCount.compareAndSet(STATE_PENDING_RELEASE, STATE_RELEASED)) {
			if (releaseListener != null) {
				releaseListener.onReleased(value);
			}
			value = null;
		}
		
	}

	// moves the state towards release; the listener fires once no references remain
	void abortRelease() {
		// Adding 1 moves the state bits from new (1) to pending release (2).
		refCount.incrementAndGet();
		if (refCount.compareAndSet(STATE_PENDING_RELEASE, STATE_RELEASED)) {
			if (releaseListener != null) {
				releaseListener.onReleased(value);
			}
			value = null;
		}
	}

	Object getValue() {
		return value;
	}
}
