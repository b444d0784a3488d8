package commentmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The comments API's answer to a count request: {@code {"count": 12}}. */
public class CommentCountResponse implements Serializable {

    @SerializedName("count")
    private long count;

    /** Number of comments on the article. */
    public long getCount() {
        return count;
    }
}
