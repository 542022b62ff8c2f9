package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import ru.zenvavo.R;
import ru.zenvavo.ui.reader.manga.viewer.pager.PagerScrollView;

/**
 * View binding of the pager reader's chapter-end page (item_reader_end_page): the like card, the
 * previous/next chapter buttons, the info column (a banner may be put into it), the rows of the
 * chapter's other teams and the texts of the end page, all in a scroll view that passes taps on
 * to the reader.
 */
public final class ReaderPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /** The root, as the binders name it. */
    @NonNull
    public final FrameLayout rootLayout;

    /** The like card. */
    @NonNull
    public final MaterialCardView pageView;

    @NonNull
    public final ConstraintLayout prevButton;

    /** The block under the app bar; its top margin follows whether the content is hidden. */
    @NonNull
    public final FrameLayout infoTop;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout nextButton;

    @NonNull
    public final LinearLayout infoLayout;

    /** The rows of the chapter's other teams. */
    @NonNull
    public final LinearLayout llSiblings;

    /** The heading of the team rows, shown when the chapter has other teams. */
    @NonNull
    public final LinearLayout scrollTopInclude;

    @NonNull
    public final PagerScrollView scrollView;

    /** The scroll view, which passes taps on to the reader. */
    @NonNull
    public final PagerScrollView gestureView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView27;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView34;

    @NonNull
    public final TextView titleTextView;
    /** The like card's count of likes, under its icon. */
    @NonNull
    public final TextView likesCountText;

    public ReaderPageBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
            @NonNull ConstraintLayout firstConstraint, @NonNull FrameLayout frame, @NonNull ImageView image,
            @NonNull ConstraintLayout secondConstraint, @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull PagerScrollView scrollView,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull TextView fifthText) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.pageView = card;
        this.prevButton = firstConstraint;
        this.infoTop = frame;
        this.imageView = image;
        this.nextButton = secondConstraint;
        this.infoLayout = firstRow;
        this.llSiblings = secondRow;
        this.scrollTopInclude = thirdRow;
        this.scrollView = scrollView;
        this.gestureView = scrollView;
        this.textView = firstText;
        this.textView27 = secondText;
        this.textView3 = thirdText;
        this.textView34 = fourthText;
        this.titleTextView = fifthText;
        this.likesCountText = rootView.findViewById(R.id.likes_count_text);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_end_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReaderPageBinding bind(@NonNull View root) {
        return new ReaderPageBinding((FrameLayout) root,
                (MaterialCardView) root.findViewById(R.id.card_view),
                (ConstraintLayout) root.findViewById(R.id.constraint_layout),
                (FrameLayout) root.findViewById(R.id.frame_layout),
                (ImageView) root.findViewById(R.id.image_view),
                (ConstraintLayout) root.findViewById(R.id.constraint_layout2),
                (LinearLayout) root.findViewById(R.id.linear_layout_10),
                (LinearLayout) root.findViewById(R.id.container_5),
                (LinearLayout) root.findViewById(R.id.linear_layout2),
                (PagerScrollView) root.findViewById(R.id.pager_scroll_view),
                (TextView) root.findViewById(R.id.text_view_12),
                (TextView) root.findViewById(R.id.text_view_14),
                (TextView) root.findViewById(R.id.text_view2_3),
                (TextView) root.findViewById(R.id.text_view_15),
                (TextView) root.findViewById(R.id.text_view3_3));
    }
}
