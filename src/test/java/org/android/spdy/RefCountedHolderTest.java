package org.android.spdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The network SDK's session holder: the native session is let go only when the last reference is
 * released after a release was asked for, and never again taken.
 */
public class RefCountedHolderTest {

    @Test
    public void sessionIsLetGoAfterTheLastReference() {
        SpdySession session = new SpdySession();
        session.setSessionNativePtr(42);
        RefCountedHolder holder = new RefCountedHolder(session);
        holder.setReleaseListener(new SessionReleaseListener(session));

        assertTrue(holder.acquire());
        // The release is asked for while the acquired reference is held, so the native pointer
        // stays set.
        holder.abortRelease();
        assertEquals(42, session.sessionNativePtr);
        holder.release();
        // Dropping the last reference lets the session go; from then on acquire fails and getValue
        // is null.
        assertEquals(0, session.sessionNativePtr);
        assertNull(holder.getValue());
        assertFalse(holder.acquire());
    }
}
