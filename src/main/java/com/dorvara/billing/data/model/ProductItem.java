/*
 * Describes a product and the group it belongs to. An instance can come from Gson, using the
 * @SerializedName keys; from the full constructor or the setters; or from a Parcel when it is
 * passed between Android components. The id is held separately from the JSON-mapped fields, and
 * writeToParcel and the Parcel constructor share one positional order, with the id first.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductItem implements Parcelable {

    @SerializedName("product_ref")
    @Expose
    private String productRef;

    Long productId ;

    @SerializedName("product_nm")
    @Expose
    private String productName;

    @SerializedName("group_ref")
    @Expose
    private String groupRef;

    @SerializedName("group_nm")
    @Expose
    private String groupName;

    /**
     * Reads the id first, as writeToParcel writes it; readValue keeps a null id null, and the
     * remaining four strings follow in written order.
     */
    protected ProductItem(Parcel in) {
        productId = (Long) in.readValue(Long.class.getClassLoader());
        productRef = in.readString();
        productName = in.readString();
        groupRef = in.readString();
        groupName = in.readString();
    }

    /**
     * Builds a complete item by hand, including the id that Gson does not fill.
     */
    public ProductItem(Long productId, String productRef, String productName, String groupRef, String groupName) {
        this.productId = productId;
        this.productRef = productRef;
        this.productName = productName;
        this.groupRef = groupRef;
        this.groupName = groupName;
    }

    /**
     * Empty constructor for Gson, or for filling an item later through the setters.
     */
    public ProductItem() {

    }

    public String getProductRef() {
        return productRef;
    }
    /**
     * The setters make the item mutable; a change made after it is written to a Parcel is not
     * reflected in the copy read back.
     */
    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductRef(String productRef) {
        this.productRef = productRef;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getProductName() {
        return productName;
    }
    public String getGroupRef() {
        return groupRef;
    }
    public String getGroupName() {
        return groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getProductId() {
        return productId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as a tagged value so a null Long can be encoded; the constructor must
        // read it first as well.
        dest.writeValue(productId);
        dest.writeString(productRef);
        dest.writeString(productName);
        dest.writeString(groupRef);
        dest.writeString(groupName);
    }
    /**
     * Android finds this public static CREATOR field by name to rebuild items and arrays.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel in) {
            return new ProductItem(in);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };
}
