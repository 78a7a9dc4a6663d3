package com.taobao.taobao.scancode.history.object;

/**
 * The product a barcode was found to be. Type 1 is goods, any other type a drug.
 */
public class Product {
    /**
     * Zero, the default, counts as a drug under the rule above.
     */
    private int type;
    private String title;
    /**
     * Kept as the text given; nothing here parses it as a number.
     */
    private String price;
    private String pic;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
