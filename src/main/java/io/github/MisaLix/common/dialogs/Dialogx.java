/*
 * A confirm-style dialog with a message and positive and negative text buttons, built from a fixed
 * layout whose width follows the screen orientation. Builder creates the dialog at once, and each
 * of its setters both records the value and applies it straight to the dialog's views. build()
 * then copies every recorded value into the dialog's public fields through the static set*
 * helpers. The apply* helpers forward to the instance methods that touch views, while the set*
 * helpers only assign a field and return the value they were given.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDialog;

import lib.common.base.ui.dialog.OnDialogClickListener;
import lib.common.base.ui.dialog.util.ScreenUtils;

public class Dialogx extends AppCompatDialog {

    /**
     * 分割线
     */
    public View dividerView;
    /**
     * 消息文本框
     */
    public TextView messageView;
    /**
     * 确定按钮
     */
    public TextView positiveView;
    /**
     * 取消按钮
     */
    public TextView negativeView;

    public Dialogx(Context context) {
        this(context, R.style.Dialogx);
    }

    public Dialogx(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent, so the root's layout params are dropped and the window
        // attributes below set the size instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_x, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Landscape takes 5/6 of the screen width and portrait takes 3/4 of it. The multiplication
        // comes before the integer division, so 2340 * 5 / 6 = 1950 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attributes.width = ScreenUtils.getScreenWidth() * 5 / 6;
        } else {
            // Portrait: for a 1080 px wide screen, 1080 * 0.75 = 810.0, truncated to 810 px.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.75);
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // The four views are looked up once here and every later setter writes to these
        // references, so the layout must contain all four ids.
        dividerView = contentView.findViewById(R.id.v_center);
        messageView = contentView.findViewById(R.id.message);
        positiveView = contentView.findViewById(R.id.positiveTextView);
        negativeView = contentView.findViewById(R.id.negativeTextView);
    }

    /**
     * Controls only whether a touch outside the window cancels the dialog; Builder.setCancelable
     * comes through here.
     */
    public final void setCancelOnOutsideTouch(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 更新确定按钮文本
     *
     * @param positiveText 确定按钮文本
     */
    public final void updatePositiveButton(CharSequence positiveText) {
        // A null or empty text leaves the button's current text from the layout or an earlier call
        // in place.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveView.setText(positiveText);
        }
    }

    /**
     * 更新取消按钮文本
     *
     * @param negativeText 取消按钮文本
     */
    public final void updateNegativeButton(CharSequence negativeText) {
        // Same rule as the positive button: null or empty text changes nothing.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeView.setText(negativeText);
        }
    }

    /**
     * 设置消息内容文本
     *
     * @param msg 消息文本
     */
    public final void setMessage(CharSequence msg) {
        // A null or empty message leaves text, padding and gravity untouched, but the link
        // handling below still runs.
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
            // The title is read when this runs. Builder.build() assigns it only after
            // Builder.setMessage has already applied the message. With a title there is no top
            // padding and 30dp goes below the message.
            if (!TextUtils.isEmpty(this.title)) {
                messageView.setPadding(
                        (int) ScreenUtils.dp2px(16),
                        (int) ScreenUtils.dp2px(0),
                        (int) ScreenUtils.dp2px(16),
                        (int) ScreenUtils.dp2px(30)
                );
            } else {
                int defaultPadding = (int) ScreenUtils.dp2px(16);
                if (!TextUtils.isEmpty(this.title)) {
                    messageView.setPadding(
                            defaultPadding,
                            defaultPadding,
                            defaultPadding,
                            defaultPadding
                    );
                } else {
                    // With no title the message gets 16dp at the sides and 25dp above and below.
                    messageView.setPadding(
                            defaultPadding,
                            (int) ScreenUtils.dp2px(25),
                            defaultPadding,
                            (int) ScreenUtils.dp2px(25)
                    );
                }
            }
            messageView.setGravity(Gravity.CENTER);
        }
        // Runs on every call, even for an empty message, so links in spans of the text respond to
        // taps; the transparent highlight hides the color shown on a tapped link.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 设置确定按钮点击事件
     *
     * @param listener 点击事件
     */
    public final void bindPositiveListener(final OnDialogClickListener listener) {
        // The click handler does not dismiss the dialog; the listener receives the tapped view and
        // this dialog and decides what happens next. A later call replaces the earlier handler.
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, Dialogx.this);
            }
        });
    }

    /**
     * 设置取消按钮点击事件
     *
     * @param listener 点击事件
     */
    public final void bindNegativeListener(final OnDialogClickListener listener) {
        // Mirrors the positive button: the listener gets the view and this dialog, and a new call
        // replaces the old handler.
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, Dialogx.this);
            }
        });
    }

    /**
     * Each setter returns the builder for chaining and acts on the dialog made in the constructor,
     * so text and listeners already show on the dialog before build() is called.
     */
    public static class Builder {

        public Context context;

        public CharSequence negativeText;
        public CharSequence positiveText;
        public CharSequence title;
        public int titleColor;
        public CharSequence message;
        public Dialogx dialog;
        public OnDialogClickListener negativeListener;
        public OnDialogClickListener positiveListener;
        @ColorInt
        public int positiveColor;
        @ColorInt
        public int negativeColor;

        public Builder(Context context) {
            this.context = context;
            // The dialog is created here, so every Builder call and the dialog returned by build()
            // share this one instance.
            dialog = new Dialogx(context);
        }


        public Builder setCancelable(boolean cancelable) {
            Dialogx.applyCancelable(dialog, cancelable);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            Dialogx.applyMessage(dialog, message);
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            Dialogx.applyPositiveText(dialog, positiveText);
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            Dialogx.applyNegativeText(dialog, negativeText);
            return this;
        }

        public Builder setPositiveListener(OnDialogClickListener listener) {
            this.positiveListener = listener;
            applyPositiveListener(dialog, listener);
            return this;
        }

        public Builder setNegativeListener(OnDialogClickListener listener) {
            this.negativeListener = listener;
            applyNegativeListener(dialog, listener);
            return this;
        }

        /**
         * Copies all builder fields into the dialog's fields after the setters have already
         * updated the views; calling build() again returns the same instance with the fields
         * copied once more.
         */
        public Dialogx build() {
            Dialogx.setPositiveText(dialog, positiveText);
            Dialogx.setContext(dialog, context);
            Dialogx.setNegativeText(dialog, negativeText);
            // title, titleColor and the two colors have no Builder setters; they come from the
            // Builder's public fields as they stand, so unset colors arrive as 0.
            Dialogx.setDialogTitle(dialog, title);
            Dialogx.setMessageText(dialog, message);
            Dialogx.setTitleColor(dialog, titleColor);
            Dialogx.setPositiveListener(dialog, positiveListener);
            Dialogx.setNegativeListener(dialog, negativeListener);
            Dialogx.setPositiveColor(dialog, positiveColor);
            Dialogx.setNegativeColor(dialog, negativeColor);
            return dialog;
        }
    }

    public static void applyCancelable(Dialogx dialog, boolean cancelable) {
        dialog.setCancelOnOutsideTouch(cancelable);
    }

    /**
     * Each set* helper assigns one dialog field and returns the value it was given, without
     * touching any view.
     */
    public static int setNegativeColor(Dialogx dialog, int color) {
        dialog.negativeColor = color;
        return color;
    }

    public static int setPositiveColor(Dialogx dialog, int positiveColor) {
        dialog.positiveColor = positiveColor;
        return positiveColor;
    }

    public static OnDialogClickListener setNegativeListener(Dialogx dialog, OnDialogClickListener listener) {
        dialog.negativeListener = listener;
        return listener;
    }

    public static OnDialogClickListener setPositiveListener(Dialogx dialog, OnDialogClickListener listener) {
        dialog.positiveListener = listener;
        return listener;
    }

    public static int setTitleColor(Dialogx dialog, int titleColor) {
        dialog.titleColor = titleColor;
        return titleColor;
    }

    public static CharSequence setPositiveText(Dialogx dialog, CharSequence positiveText) {
        dialog.positiveText = positiveText;
        return positiveText;
    }

    public static CharSequence setNegativeText(Dialogx dialog, CharSequence negativeText) {
        dialog.negativeText = negativeText;
        return negativeText;
    }


    public static CharSequence setMessageText(Dialogx dialog, CharSequence message) {
        dialog.message = message;
        return message;
    }

    public static CharSequence setDialogTitle(Dialogx dialog, CharSequence title) {
        dialog.title = title;
        return title;
    }

    /**
     * Each apply* helper forwards to the instance method that updates the matching view.
     */
    public static void applyNegativeText(Dialogx dialog, CharSequence negativeText) {
        dialog.updateNegativeButton(negativeText);
    }

    public static void applyPositiveText(Dialogx dialog, CharSequence positiveText) {
        dialog.updatePositiveButton(positiveText);
    }

    public static void applyNegativeListener(Dialogx dialog, OnDialogClickListener negativeListener) {
        dialog.bindNegativeListener(negativeListener);
    }

    public static void applyPositiveListener(Dialogx dialog, OnDialogClickListener positiveListener) {
        dialog.bindPositiveListener(positiveListener);
    }

    public static void applyMessage(Dialogx dialog, CharSequence message) {
        dialog.setMessage(message);
    }

    /**
     * Values copied in by build(); setMessage reads title from here when choosing the padding.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence negativeText;
    public CharSequence positiveText;
    public int titleColor;
    @ColorInt
    public int positiveColor;
    @ColorInt
    public int negativeColor;
    public Context context;

    public OnDialogClickListener positiveListener;
    public OnDialogClickListener negativeListener;

    /**
     * Stores the Context passed to the Builder, which build() copies here.
     */
    public static Context setContext(Dialogx dialog, Context context) {
        dialog.context = context;
        return context;
    }

}
