package com.taobao.cun.bundle.feedback.model.feedback;

import java.io.Serializable;

/**
 * A picture attached to a feedback or to its reply.
 */
public class FeedbackPictureModel implements Serializable {
}
