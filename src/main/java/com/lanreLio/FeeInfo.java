/*
 * Parses a pay agent's fee items from an asset XML file and looks them up by id and price
 * together. load walks the pull parser's events to the end of the document and turns every start
 * tag named item into a FeeItem, at any depth, skipping all other tags. Items keep their file
 * order, so getFeeItem returns the first match when the same id and price appear twice.
 */
package com.lanreLio;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The fee items of a pay agent, read from its XML file in assets:
 * {@code <item id="1" price="600" code="..." desc="..."/>}, price in fen.
 */
public class FeeInfo {
    private final ArrayList<FeeItem> mItems = new ArrayList<>();

    public static class FeeItem {
        private final int mId;
        private final int mPrice;
        private final String mCode;
        private final String mDesc;

        FeeItem(int id, int price, String code, String desc) {
            mId = id;
            mPrice = price;
            mCode = code;
            mDesc = desc;
        }

        public String getCode() {
            return mCode;
        }

        public String getDesc() {
            return mDesc;
        }
    }

    public static FeeInfo load(Context context, String fileName) throws Exception {
        FeeInfo feeInfo = new FeeInfo();
        // Try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    // A missing id or price makes parseInt throw, which aborts the whole load. A
                    // missing code or desc just stays null.
                    feeInfo.mItems.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                            Integer.parseInt(parser.getAttributeValue(null, "price")),
                            parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
                }
            }
        }
        return feeInfo;
    }

    /**
     * The item with this id and price, or null.
     */
    public FeeItem getFeeItem(int payId, int price) {
        for (FeeItem item : mItems) {
            // Both must match: id 1 listed at 600 fen is not found when asked for price 100.
            if (item.mId == payId && item.mPrice == price) {
                return item;
            }
        }
        return null;
    }
}
