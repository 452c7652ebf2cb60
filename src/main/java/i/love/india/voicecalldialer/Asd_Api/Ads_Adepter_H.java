package i.love.india.voicecalldialer.Asd_Api;

import android.content.Context;

import java.util.List;

/**
 * The start screen's horizontal ad row; its items are those of Ads_Adepter.
 */
public class Ads_Adepter_H extends Ads_Adepter {

    public Ads_Adepter_H(Context context, List<Grid_AdModel.CategoryData> ads) {
        super(context, ads);
    }
}
