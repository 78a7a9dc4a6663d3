/*
 * Describes a feedback submission as a BaseRequest that carries an integer type and a list of
 * FeedbackModel entries, built through the nested Builder. A caller sets mode, type and list, then
 * calls build(), which checks the list and passes the Builder to the private constructor. That
 * constructor reads the Builder's fields through its static getters and hands the mode to
 * BaseRequest. The request keeps the same list object the Builder received, and the accessors and
 * builder methods defer to $ipChange when it is set.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.feedback.model.feedback.FeedbackModel;

import java.util.List;

public class FeedbackRequest extends BaseRequest {
    public static transient volatile IpChange $ipChange;

    private final int type;

    @NonNull
    private final List<FeedbackModel> feedbackList;

    public static class Builder {

        public static transient volatile IpChange $ipChange;

        /**
         * Used when setMode is never called; an unset type stays 0.
         */
        private int mode = 2;

        private int type;

        private List<FeedbackModel> feedbackList;

        /**
         * Static accessors that the private FeedbackRequest constructor uses to copy the builder's
         * state.
         */
        public static int getMode(Builder builder) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("a.(Lcij$a;)I", new Object[]{builder})).intValue();
            }

            return builder.mode;
        }

        public static int getType(Builder builder) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("b.(Lcij$a;)I", new Object[]{builder})).intValue();
            }

            return builder.type;
        }

        public static List getFeedbackList(Builder builder) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (List) $ipChange.ipc$dispatch("c.(Lcij$a;)Ljava/util/List;", new Object[]{builder});
            }

            return builder.feedbackList;
        }

        public Builder setMode(int mode) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("a.(I)Lcij$a;", new Object[]{this, new Integer(mode)});
            }

            this.mode = mode;
            return this;
        }

        public Builder setType(int type) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("b.(I)Lcij$a;", new Object[]{this, new Integer(type)});
            }

            this.type = type;
            return this;
        }

        /**
         * Stores the reference as given, so later changes to that list show up in the built
         * request.
         */
        public Builder setFeedbackList(@NonNull List<FeedbackModel> feedbackList) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("a.(Ljava/util/List;)Lcij$a;",
                        new Object[]{this, feedbackList});
            }

            this.feedbackList = feedbackList;
            return this;
        }

        public FeedbackRequest build() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (FeedbackRequest) $ipChange.ipc$dispatch("a.()Lcij;",
                        new Object[]{this});
            }

            // Only the list is required; mode and type fall back to 2 and 0, and the constructor
            // ignores the null helper.
            if (feedbackList == null) {
                throw new IllegalStateException("Plz set feedback list first!");
            }

            return new FeedbackRequest(this, null);
        }
    }

    /**
     * The helper argument is unused, and construction goes straight to the private constructor.
     */
    public FeedbackRequest(Builder builder, FeedbackBuilderHelper helper) {
        this(builder);
    }

    private FeedbackRequest(Builder builder) {
        // The mode is kept by BaseRequest rather than in a field here, so it is read back through
        // getMode, which ipc$super reaches.
        super(Builder.getMode(builder));
        type = Builder.getType(builder);
        feedbackList = Builder.getFeedbackList(builder);
    }

    public int getType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        return type;
    }

    @NonNull
    public List<FeedbackModel> getFeedbackList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        }

        return feedbackList;
    }

    // Lets a hot patch call the superclass implementation of the method keyed by the given string.
    public static Object ipc$super(FeedbackRequest request, String key, Object... args) throws InstantReloadException {
        // Only one key is recognised, and it is matched by hash code alone; any other key fails
        // with an InstantReloadException that names the key, its hash and the class tag cij.
        if (key.hashCode() != 90991707) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    key, Integer.valueOf(key.hashCode()), "cij"));
        }
        // Boxes the BaseRequest mode so it can be returned as an Object.
        int mode = request.super$getMode();
        return new Integer(mode);
    }

    private int super$getMode() {
        return super.getMode();
    }

}
