package com.dorvara.ppni.util;

public class ProductParams {

    /** Intent extra key of the selected ProductItem. */
    public static final String paramProduct = "param_product";
}
