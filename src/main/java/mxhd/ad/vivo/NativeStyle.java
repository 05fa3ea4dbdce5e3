/*
 * Carries a native ad's layout and display options, read from JSON with defaults for absent keys.
 * Equality and hash use only position, width and type. Two styles that differ only in
 * delayShowTime, canBtnAni, btnScale or showClose count as equal.
 */
package mxhd.ad.vivo;

import java.util.Objects;

import org.json.JSONObject;

public class NativeStyle
{
    public int mTop;
    public int mLeft;
    public int mWidth;
    public String mType;
    public long delayShowTime;
    public boolean canBtnAni;
    public double btnScale;
    public int showClose;
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NativeStyle style = (NativeStyle) o;
        return mTop == style.mTop && mLeft == style.mLeft && mWidth == style.mWidth && mType.equals(style.mType);
    }

    public NativeStyle( int top,int left,int w,String type )
    {
        mTop= top;
        mLeft= left;
        mWidth = w;
        mType = type;
    }


    @Override
    public int hashCode() {
        return Objects.hash(mTop, mLeft, mWidth, mType );
    }

    /**
     * Uses opt getters, so nothing throws. Missing keys give type "small", btnScale 1.0 (no
     * scaling), and 0 or false for the rest, which hides the close buttons.
     */
    public void initFromJSONObject( final JSONObject obj )
    {
        mTop = obj.optInt("top",0);
        mLeft = obj.optInt( "left",0);
        mWidth = obj.optInt("width",0 );
        mType = obj.optString( "type","small");
        delayShowTime = obj.optLong( "delayShowTime",0);
        canBtnAni = obj.optBoolean( "canBtnAni",false);
        btnScale = obj.optDouble( "btnScale",1.0);
        showClose = obj.optInt( "showClose",0);
    }
}
