/*
 * Holds one catalog product as seven text properties, each read and replaced through its own
 * getter and setter pair, with no validation, parsing or conversion between them.
 */
package com.obralix.console.core;

public class CatalogRecord
{
    // Instance variables
    protected String productPicture = "";
    /**
     * Every property starts as an empty string, so a getter on a freshly built record returns ""
     * rather than null.
     */
    protected String productName = "";
    /**
     * Price is kept as text, so the class accepts a value such as "12.50" or any other string
     * alike.
     */
    protected String productPrice = "";
    protected String productDescription = "";
    protected String productSize = "";
    protected String productColor = "";
    protected String productModel = "";

    public String getPicture()
    {
        return productPicture;
    }

    /**
     * Each setter stores its argument unchanged, including null, which then replaces the
     * empty-string default.
     */
    public void setPicture(String productPicture)
    {
        this.productPicture = productPicture;
    }

    public String getName()
    {
        return productName;
    }

    public void setName(String productName)
    {
        this.productName = productName;
    }

    public String getPrice()
    {
        return productPrice;
    }

    public void setPrice(String productPrice)
    {
        this.productPrice = productPrice;
    }

    public String getDescription()
    {
        return productDescription;
    }

    public void setDescription(String productDescription)
    {
        this.productDescription = productDescription;
    }

    public String getSize()
    {
        return productSize;
    }

    public void setSize(String productSize)
    {
        this.productSize = productSize;
    }

    public String getColor()
    {
        return productColor;
    }

    public void setColor(String productColor)
    {
        this.productColor = productColor;
    }

    public String getModel()
    {
        return productModel;
    }

    public void setModel(String productModel)
    {
        this.productModel = productModel;
    }
}
