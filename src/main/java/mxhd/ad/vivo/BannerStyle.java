/*
 * Holds a banner's top, left and width as ints, compared and hashed by those three values so equal
 * layouts match.
 */
package mxhd.ad.vivo;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerStyle
{
    public int mTop;
    public int mLeft;
    public int mWidth;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerStyle style = (BannerStyle) o;
        return mTop == style.mTop && mLeft == style.mLeft && mWidth == style.mWidth ;
    }

    public BannerStyle( int top,int left,int w )
    {
        mTop= top;
        mLeft= left;
        mWidth = w;
    }


    @Override
    public int hashCode() {
        return Objects.hash(mTop, mLeft, mWidth );
    }

    /**
     * getInt throws if a key is missing or not numeric; the trace is printed, fields read before
     * the failure keep their new values, and the rest stay unchanged.
     */
    public void initFromJSONObject( final JSONObject obj )
    {
        try {
            mTop = obj.getInt("top");
            mLeft = obj.getInt("left");
            mWidth = obj.getInt("width");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
