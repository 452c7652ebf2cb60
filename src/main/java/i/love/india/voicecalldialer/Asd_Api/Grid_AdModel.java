/*
 * Holds the grid endpoint's reply as Gson maps it: a success flag, which Exit compares with 1, and
 * a list of CategoryData built from the categoryData array.
 */
package i.love.india.voicecalldialer.Asd_Api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Grid_AdModel {

    @Expose
    @SerializedName("categoryData")
    private List<CategoryData> Categorydata;
    @Expose
    @SerializedName("success")
    private int Success;

    public List<CategoryData> getCategorydata() {
        return Categorydata;
    }

    public void setCategorydata(List<CategoryData> categorydata) {
        Categorydata = categorydata;
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int success) {
        Success = success;
    }

    /**
     * One element of the categoryData array; keys must match exactly, so "Image" and "image" are
     * different keys.
     */
    public static class CategoryData {

        @Expose
        @SerializedName("grid_Id")
        private String grid_Id;
        @Expose
        @SerializedName("Image")
        private String Image;
        @Expose
        @SerializedName("AppUrl")
        private String AppUrl;
        @Expose
        @SerializedName("Name")
        private String Name;

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getAppUrl() {
            return AppUrl;
        }

        public void setAppUrl(String appUrl) {
            AppUrl = appUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
