// Stand-in for me.winds.widget TitleView (not served by any registry): own code written from the app's calls.
package me.winds.widget.usage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Title bar: a back icon (R.id.iv_title_left) on the left, the title in the centre, and on the
 * right an optional text (R.id.tv_title_right) followed by an optional icon (R.id.iv_title_right).
 */
public class TitleView extends RelativeLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private final TextView title;
    private final ShapeDrawable backArrow;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = AutoUtils.getPercentWidthSize(88);
        int pad = AutoUtils.getPercentWidthSize(24);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(height);

        ImageView left = new ImageView(context);
        left.setId(R.id.iv_title_left);
        left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        left.setPadding(pad, pad, pad, pad);
        backArrow = backArrow(height - 2 * pad);
        left.setImageDrawable(backArrow);
        LayoutParams lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);

        ImageView rightIcon = new ImageView(context);
        rightIcon.setId(R.id.iv_title_right);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setPadding(0, 0, pad, 0);
        rightIcon.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightIcon, lp);

        TextView rightText = new TextView(context);
        rightText.setId(R.id.tv_title_right);
        rightText.setGravity(Gravity.CENTER);
        rightText.setSingleLine();
        rightText.setTextColor(TEXT_COLOR);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
        rightText.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        rightText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, R.id.iv_title_right);
        lp.addRule(CENTER_VERTICAL);
        lp.alignWithParent = true;
        lp.rightMargin = pad / 2;
        addView(rightText, lp);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(34));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.addRule(CENTER_IN_PARENT);
        lp.leftMargin = lp.rightMargin = height * 2;
        addView(title, lp);
    }

    private static ShapeDrawable backArrow(int size) {
        Path path = new Path();
        path.moveTo(14, 4);
        path.lineTo(6, 12);
        path.lineTo(14, 20);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(TEXT_COLOR);
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.setIntrinsicWidth(size);
        arrow.setIntrinsicHeight(size);
        return arrow;
    }

    /** On a dark background the title, the right text and the default back arrow turn white. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (title != null) {
            boolean dark = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000 && Color.alpha(color) > 128;
            title.setTextColor(dark ? Color.WHITE : TEXT_COLOR);
            backArrow.getPaint().setColor(dark ? Color.WHITE : TEXT_COLOR);
            backArrow.invalidateSelf();
            ((TextView) findViewById(R.id.tv_title_right)).setTextColor(dark ? Color.WHITE : TEXT_COLOR);
        }
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** Sets the text of a child TextView and shows it. */
    public void setText(int childId, CharSequence text) {
        TextView view = findViewById(childId);
        view.setText(text);
        view.setVisibility(VISIBLE);
    }

    public void setTextColor(int childId, int color) {
        ((TextView) findViewById(childId)).setTextColor(color);
    }

    public void setBackgoundResource(int childId, int resId) {
        findViewById(childId).setBackgroundResource(resId);
    }

    /** Sets the image of a child ImageView and shows it. */
    public void setImageResource(int childId, int resId) {
        ImageView view = findViewById(childId);
        view.setImageResource(resId);
        view.setVisibility(VISIBLE);
    }

    public void setChildClickListener(int childId, View.OnClickListener listener) {
        findViewById(childId).setOnClickListener(listener);
    }
}
