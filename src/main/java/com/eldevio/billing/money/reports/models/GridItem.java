/*
 * Holds the content and layout of one grid cell: either text with text and background colors, or
 * an image resource with a background color, plus row and column spans. The constructors that take
 * no background color read their default colors from the resources of Globals.global_ctx. The
 * others take every color from the caller. Any value can be changed later through the setters.
 */
package com.eldevio.billing.money.reports.models;

import com.eldevio.billing.money.reports.utils.Globals;

import java.io.Serializable;

public class GridItem implements Serializable {

    private String text = "";
    /**
     * A value of -1 means the color was never set; the image constructors never assign a text
     * color, so it stays -1 for them.
     */
    private int textColor = -1;
    private int bgColor = -1;
    /**
     * Every text constructor leaves this at 0, so only image cells carry a nonzero resource unless
     * setImageResource is called.
     */
    private int imageResource;
    /**
     * Spans default to one row and one column; only the five- and four-argument constructors or
     * the setters change them.
     */
    private int rowSpan = 1;
    private int colSpan = 1;

    /**
     * Both colors are looked up through Globals.global_ctx, so that context must be set before
     * this constructor runs, or the dereference throws a NullPointerException.
     */
    public GridItem(String text) {
        this.text = text;
        this.textColor = Globals.global_ctx.getResources().getColor(2131099752);
        this.bgColor = Globals.global_ctx.getResources().getColor(2131099760);
    }

    /**
     * Only the background color falls back to the resource default; the given text color is kept
     * as passed.
     */
    public GridItem(String text,int textColor) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = Globals.global_ctx.getResources().getColor(2131099760);
    }

    public GridItem(String text, int textColor, int bgColor) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    public GridItem( String text,int textColor, int bgColor, int rowSpan, int colSpan) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }

    /**
     * The text stays empty and the text color stays -1, so this item carries only an image and a
     * background.
     */
    public GridItem(int imageResource, int bgColor) {
        this.imageResource = imageResource;
        this.bgColor = bgColor;
    }

    public GridItem(int imageResource, int bgColor, int rowSpan, int colSpan) {
        this.imageResource = imageResource;
        this.bgColor = bgColor;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getColSpan() {
        return colSpan;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
