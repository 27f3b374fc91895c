/*
 * Displays a native ad in a layout picked by an XML attribute. The constructor inflates the medium
 * or small template into this frame. onFinishInflate then finds the headline, secondary, body,
 * icon, media, rating and button views. setAadd_NativeAd fills those views from a NativeAd and
 * registers them with NativeAdView. setNts_Styles applies a background colour and must run after
 * onFinishInflate, because it uses the found views.
 */
package com.lorvitec.aigallery.androidgallery.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvitec.aigallery.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ads.admob.NativeTemplateStyle;

import java.util.Objects;

public class IS_TemplateView extends FrameLayout {

    /**
     * Set once in the constructor; getTemplateTypeName compares it against the two known layouts.
     */
    public int layoutId ;
    public NativeAdView nativeAdView;
    public TextView primaryView;
    public TextView secondaryView;
    public TextView tertiaryView;
    public ImageView iconView;
    public MediaView mediaView;
    public Button callToActionView;
    public ConstraintLayout background;
    /**
     * Icon of the last ad given to setAadd_NativeAd, or null when that ad had none.
     */
    public NativeAd.Image icon;
    public NativeTemplateStyle styles;

    public IS_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IS_TemplateView, 0, 0);
        try {
            // Reads index 0 of R.styleable.IS_TemplateView. If the attribute is absent, the
            // medium layout is used.
            layoutId = attributes.getResourceId( 0,R.layout.ai_mv_is_medium_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the template's views as children, and onFinishInflate
        // later looks them up by id.
        inflater.inflate(layoutId, this);
        if(layoutId == R.layout.ai_mv_is_medium_template_view){
            Log.d("AddNative","if condition");
        }else{
            if (icon != null) {
                iconView.setImageDrawable(icon.getDrawable());
            }
            Log.d("AddNative","else condition");
        }

    }
    public NativeAdView getAaddv_NativeAdView() {
        return nativeAdView;
    }

    /**
     * Any layout other than the medium and small templates gives an empty string.
     */
    public String getTemplateTypeName() {
        if (layoutId == R.layout.ai_mv_is_medium_template_view) {
            return "medium_template";
        } else if (layoutId == R.layout.ai_ms_template_view) {
            return "small_template";
        }
        return "";
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Only views inside the inflated template are found; rb_RatingBar must exist there,
        // because setEnabled is called on it without a null check.
        nativeAdView =  findViewById(R.id.aaddv_NativeAdView);
        primaryView = findViewById(R.id.tv_PrimaryView);
        secondaryView = findViewById(R.id.tv_SecondaryView);
        tertiaryView = findViewById(R.id.tv_TertiaryView);
        RatingBar ratingBar = findViewById(R.id.rb_RatingBar);
        // Disabled so the rating is shown only and cannot be changed by touch.
        ratingBar.setEnabled(false);
        callToActionView = findViewById(R.id.btn_CallToActionView);
        iconView = findViewById(R.id.iv_IconView);
        mediaView = findViewById(R.id.mview_MediaView);
        background = findViewById(R.id.cl_Background);
    }

    /**
     * Requires onFinishInflate to have run, since nativeAdView, primaryView and callToActionView
     * are used without null checks.
     */
    public void setAadd_NativeAd(NativeAd nativeAd) {
        nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        nativeAd.getStarRating();
        icon = nativeAd.getIcon();

        // Asset views are registered before setNativeAd so the SDK links clicks and media to them.
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        // Visible for every ad; when neither store nor advertiser is set, it stays visible but is
        // not registered.
        secondaryView.setVisibility(VISIBLE);
        // Store with no advertiser registers the view as the store view; an advertiser registers
        // it as the advertiser view. For example, store "Play" with an empty advertiser uses the
        // store branch.
        if (!TextUtils.isEmpty(nativeAd.getStore()) && TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            // Only a store name is given: the secondary view shows the store.
            nativeAdView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView.setAdvertiserView(secondaryView);
        }

        primaryView.setText(headline);
        callToActionView.setText(cta);

        if (icon != null) {
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            // With no icon the view is removed from the layout, not just left blank.
            iconView.setVisibility(GONE);
        }

        // Body text is shown only if the template has a tertiary view.
        if (tertiaryView != null) {
            tertiaryView.setText(body);
            nativeAdView.setBodyView(tertiaryView);
        }

        nativeAdView.setNativeAd(nativeAd);

        // Runs after setNativeAd. The secondary view shows the advertiser, or the store when no
        // advertiser is given.
        if (secondaryView != null) {
            secondaryView.setText(!TextUtils.isEmpty(advertiser) ? advertiser : nativeAd.getStore());
        }
    }
    public void setNts_Styles(NativeTemplateStyle styles) {
        this.styles = styles;

        // Only the main background colour is applied; a null colour leaves all backgrounds
        // unchanged.
        ColorDrawable mainBackground = styles.mainBackgroundColor;
        if (mainBackground != null) {
            background.setBackground(mainBackground);
            if (primaryView != null) {
                primaryView.setBackground(mainBackground);
            }
            if (secondaryView != null) {
                secondaryView.setBackground(mainBackground);
            }
            if (tertiaryView != null) {
                tertiaryView.setBackground(mainBackground);
            }
        }
        // Each remaining style attribute only checks that the styles are set.
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);
        Objects.requireNonNull(this.styles);

        // Redraws and re-measures so the new backgrounds show at once.
        invalidate();
        requestLayout();
    }
}
