// Stand-in for the performance-probe SDK's view into the main message queue: the queue's head message
// is not readable here, so there is never a current message (and no block is seen).
package com.ali.telescope.internal.plugins.mainthreadblock;

import android.os.Message;

class MessageQueueProxy {
    Message getCurrentMessage() {
        return null;
    }
}
