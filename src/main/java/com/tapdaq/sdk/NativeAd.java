/*
 * Native advert that extends Ad with store-listing details for display, such as name, description,
 * rating, size, version, price and button text. It also holds an icon bitmap and a creative type,
 * both set after construction through package-private setters. The main image comes from the
 * shared creative. triggerDisplay and triggerClick report events to the Tapdaq singleton and tag
 * them with this ad's ids, the creative id and the creative type. A creative must therefore be set
 * before either trigger is called.
 */
package com.tapdaq.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

public class NativeAd extends Ad {
    private Bitmap iconImage;
    private final String imageUrl;
    private final String appName;
    private final String description;
    private final String ageRating;
    private final String appSize;
    private final String averageReview;
    private final String totalReviews;
    private final String category;
    private final String appVersion;
    private final String price;
    private final String currency;
    private final String developerName;
    private final String buttonText;
    /**
     * Null until setCreativeType runs. Events built before then carry a null type.
     */
    private CreativeType creativeType;

    public NativeAd(String applicationId, String subscriptionId, String targetingId, String storeId, String customUrl, boolean isBlockingIfAlreadyInstalled, @Nullable Integer frequencyCap, @Nullable Integer frequencyCapDurationInDays, String[] placementTags, String imageUrl, String appName, String description, String ageRating, String appSize, String averageReview, String totalReviews, String category, String appVersion, String price, String currency, String developerName, String ctaText) {
        super(applicationId, subscriptionId, targetingId, storeId, customUrl, isBlockingIfAlreadyInstalled, frequencyCap, frequencyCapDurationInDays, placementTags);
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.description = description;
        this.ageRating = ageRating;
        this.appSize = appSize;
        this.averageReview = averageReview;
        this.totalReviews = totalReviews;
        this.category = category;
        this.appVersion = appVersion;
        this.price = price;
        this.currency = currency;
        this.developerName = developerName;
        this.buttonText = ctaText;
    }

    /**
     * Throws while no creative is set. Both trigger methods depend on this call.
     */
    private String getCreativeId() {
        return getCreative().getId();
    }

    void setIconImage(Bitmap iconImage) {
        this.iconImage = iconImage;
    }

    void setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
    }

    String getImageUrl() {
        return this.imageUrl;
    }

    public String getAgeRating() {
        return this.ageRating;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppSize() {
        return this.appSize;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAverageReview() {
        return this.averageReview;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDeveloperName() {
        return this.developerName;
    }

    public Bitmap getIconImage() {
        return this.iconImage;
    }

    @Nullable
    public Bitmap getImage() {
        Creative creative = getCreative();
        if (creative == null) {
            return null;
        }
        return creative.getImage();
    }

    public String getPrice() {
        return this.price;
    }

    public String getTotalReviews() {
        return this.totalReviews;
    }

    /**
     * The intent is started only if one resolved. The click event is sent in either case, so a
     * click is counted even when nothing could open.
     */
    public void triggerClick(Context context) {
        Intent openIntent = getOpenIntent(context);
        if (openIntent != null) {
            context.startActivity(openIntent);
        }
        ClickEvent click = new ClickEvent(this.applicationId, this.targetingId, this.subscriptionId, getCreativeId(), this.creativeType);
        Tapdaq.tapdaq().sendClick(click, context);
    }

    public void triggerDisplay(Context context) {
        // The display is first registered locally with the singleton, then a DisplayEvent with the
        // same ids is sent.
        Tapdaq.tapdaq().registerDisplay(this, context);
        DisplayEvent display = new DisplayEvent(this.applicationId, this.targetingId, this.subscriptionId, getCreativeId(), this.creativeType);
        Tapdaq.tapdaq().sendDisplay(display, context);
    }
}
