/*
 * Gson-mapped server configuration reply. Wallpaper lists arrive as four groups (new, top, like
 * and download), each made of six parallel integer lists. Each public wallpaper getter passes its
 * group in a fixed order (ids, ups, downs, X, Y, poz) through getWallpapers to
 * WallpaperListHelperKt. Ad settings arrive as strings and are exposed either through
 * AdAvailableOption.get or parsed to integers with 0 as the fallback. ServerAddress describes one
 * server's URL templates, and its image getters put a wallpaper id into them.
 */
package com.fenneza.core.models.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.fenneza.cards.models.CardCategory;
import com.fenneza.core.models.Card;
import com.fenneza.core.models.Wallpaper;
import com.obsavo.wallpaper_support.helpers.AdAvailableOption;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServerResponse extends BaseResponse {

    /**
     * The new_ lists form one group that getNewWallpapers passes on together; the top_, like_ and
     * download_ lists below repeat the same six-field layout.
     */
    @SerializedName("new_ListaId")
    private List<Integer> new_ListaId;

    @SerializedName("new_KciukZa")
    private List<Integer> new_KciukZa;

    @SerializedName("new_KciukPrzeciw")
    private List<Integer> new_KciukPrzeciw;

    @SerializedName("new_X")
    private List<Integer> new_X;

    @SerializedName("new_Y")
    private List<Integer> new_Y;

    @SerializedName("new_poz")
    private List<Integer> new_poz;

    @SerializedName("top_ListaId")
    private List<Integer> top_ListaId;

    @SerializedName("top_KciukZa")
    private List<Integer> top_KciukZa;

    @SerializedName("top_KciukPrzeciw")
    private List<Integer> top_KciukPrzeciw;

    @SerializedName("top_X")
    private List<Integer> top_X;

    @SerializedName("top_Y")
    private List<Integer> top_Y;

    @SerializedName("top_poz")
    private List<Integer> top_poz;

    @SerializedName("like_ListaId")
    private List<Integer> like_ListaId;

    @SerializedName("like_KciukZa")
    private List<Integer> like_KciukZa;

    @SerializedName("like_KciukPrzeciw")
    private List<Integer> like_KciukPrzeciw;

    @SerializedName("like_X")
    private List<Integer> like_X;

    @SerializedName("like_Y")
    private List<Integer> like_Y;

    @SerializedName("like_poz")
    private List<Integer> like_poz;

    @SerializedName("download_ListaId")
    private List<Integer> download_ListaId;

    @SerializedName("download_KciukZa")
    private List<Integer> download_KciukZa;

    @SerializedName("download_KciukPrzeciw")
    private List<Integer> download_KciukPrzeciw;

    @SerializedName("download_X")
    private List<Integer> download_X;

    @SerializedName("download_Y")
    private List<Integer> download_Y;

    @SerializedName("download_poz")
    private List<Integer> download_poz;

    /**
     * Cards and card categories are returned unchanged by getCards and getCardsCategories.
     */
    @SerializedName("kartki")
    private List<Card> cards;

    @SerializedName("kategorie")
    private List<CardCategory> categories;

    //SPECIAL ADS
    @SerializedName("reklama_lista")
    private String reklama_lista;

    @SerializedName("reklama_podglad")
    private String reklama_podglad;

    @SerializedName("reklama_full_pobierz")
    private String reklama_full_pobierz;

    @SerializedName("reklama_full_ustaw")
    private String reklama_full_ustaw;

    @SerializedName("reklama_full_share")
    private String reklama_full_share;

    /**
     * This count and the seconds value below stay strings here and are parsed only when their
     * getters run, so a non-numeric value reaches the getter and becomes 0 there.
     */
    @SerializedName("reklama_full_ilosc")
    private String reklama_full_ilosc;

    @SerializedName("reklama_full_opcja_przerwa_sekund")
    private String reklama_full_opcja_przerwa_sekund;

    @SerializedName("reklama_full_opcja_pokaz")
    private String reklama_full_opcja_pokaz;

    @SerializedName("zglos_lubi")
    private String zglos_lubi;

    @SerializedName("zglos_pobierz")
    private String zglos_pobierz;

    @SerializedName("zglos_set")
    private String zglos_set;

    //OTHERS
    @SerializedName("more_apps")
    private String moreAppAddress;

    /**
     * The default server and the server list are public and are read directly, not through
     * getters.
     */
    @SerializedName("default_server")
    public ServerAddress defaultServer;

    @SerializedName("add_text_share")
    public String add_text_share;

    @SerializedName("servers")
    public List<ServerAddress> serverAddressList;

    public String getMoreAppAddress() {
        return moreAppAddress;
    }

    /**
     * Parses reklama_full_ilosc on every call. A null or non-numeric value makes Integer.parseInt
     * throw NumberFormatException, which yields 0, so "3" gives 3 and "x" gives 0.
     */
    public int getFullAdsInterval() {
        try {
            return Integer.parseInt(reklama_full_ilosc);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<CardCategory> getCardsCategories() {
        return categories;
    }


    /**
     * Each of these getters converts its raw string through AdAvailableOption.get on every call,
     * and no result is cached.
     */
    public AdAvailableOption getReklama_lista_pobierz() {
        return AdAvailableOption.get(reklama_lista);
    }

    public AdAvailableOption getReklama_podglad_pobierz() {
        return AdAvailableOption.get(reklama_podglad);
    }

    public AdAvailableOption getReklama_full_pobierz() {
        return AdAvailableOption.get(reklama_full_pobierz);
    }

    public AdAvailableOption getReklama_full_ustaw() {
        return AdAvailableOption.get(reklama_full_ustaw);
    }

    public AdAvailableOption getReklama_full_share() {
        return AdAvailableOption.get(reklama_full_share);
    }

    /**
     * Follows the same parsing rule as getFullAdsInterval but returns a boxed Integer; an empty
     * string also gives 0.
     */
    public Integer getReklama_full_opcja_przerwa_sekund() {
        try {
            return Integer.parseInt(reklama_full_opcja_przerwa_sekund);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returned as the raw text, with no conversion.
     */
    public String getReklama_full_opcja_pokaz() {
        return reklama_full_opcja_pokaz;
    }


    /**
     * Passes the new_ group in the order getWallpapers expects. The top, like and download getters
     * below differ only in which group they pass, so any added group must keep this argument
     * order.
     */
    public List<Wallpaper> getNewWallpapers() {
        return getWallpapers(new_ListaId, new_KciukZa, new_KciukPrzeciw, new_X, new_Y, new_poz);
    }

    public List<Wallpaper> getTopWallpapers() {
        return getWallpapers(top_ListaId, top_KciukZa, top_KciukPrzeciw, top_X, top_Y, top_poz);
    }

    public List<Wallpaper> getLikeWallpapers() {
        return getWallpapers(like_ListaId, like_KciukZa, like_KciukPrzeciw, like_X, like_Y, like_poz);
    }

    public List<Wallpaper> getDownloadWallpapers() {
        return getWallpapers(download_ListaId, download_KciukZa, download_KciukPrzeciw, download_X, download_Y, download_poz);
    }

    @NonNull
    private List<Wallpaper> getWallpapers(List<Integer> ids, List<Integer> ups, List<Integer> downs, List<Integer> X, List<Integer> Y, List<Integer> poz) {
        return WallpaperListHelperKt.getWallpapers(ids, ups, downs, X, Y, poz);
    }

    /**
     * One server's endpoints and URL templates, as found in defaultServer and serverAddressList.
     * Gson fills the fields, while the String constructor sets only address and leaves every other
     * field null or 0.
     */
    public static class ServerAddress {

        @SerializedName("adres")
        public String address;

        @SerializedName("polecane_apki")
        public String polecane_apki;

        @SerializedName("suggest")
        public String suggest;

        @SerializedName("search")
        public String search;

        @SerializedName("adres_gen_v2")
        @Nullable
        public String adres_gen_v2;

        /**
         * Mapped from the "adres_gen" key; getAdres_gen returns this value, not adres_gen_v2.
         */
        @SerializedName("adres_gen")
        @Nullable
        public String adres_gen_v1;

        @SerializedName("server_status")
        public String server_status;

        @SerializedName("ping+")
        public int pingPlus;

        @SerializedName("pring<")
        public int pingMin;


        //Image addresses
        @SerializedName("img_list")
        public String img_list;

        @SerializedName("img_big")
        public String img_big;

        @SerializedName("img_download")
        public String img_download;

        @SerializedName("img_set")
        public String img_set;

        @SerializedName("img_share")
        public String img_share;

        @SerializedName("lista_zyczen")
        public String listaZyczen;

        @SerializedName("powiadomienia")
        public String powiadomienia;

        @SerializedName("polecane_wyjdz")
        public String recommendedExit;

        public ServerAddress() {
        }

        public ServerAddress(String address) {
            this.address = address;
        }

        /**
         * Replaces every "[ID]" in img_list with the decimal id, so the template "thumbs/[ID].jpg"
         * with id 42 gives "thumbs/42.jpg". The four getters below apply the same substitution to
         * their own templates.
         */
        @NotNull
        public String getWallpaperThumb(int id) {
            return img_list.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperMax(int id) {
            return img_big.replace("[ID]", String.valueOf(id));
        }


        @NotNull
        public String getWallpaperDownload(int id) {
            return img_download.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperSet(int id) {
            return img_set.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperShare(int id) {
            return img_share.replace("[ID]", String.valueOf(id));
        }

        /**
         * Puts param in place of every "[SZUK]" in the search template. A null param removes the
         * placeholder, giving the same result as an empty string.
         */
        public String getSearchAddress(String param) {
            if (param != null) {
                return search.replace("[SZUK]", param);
            }
            return search.replace("[SZUK]", "");
        }

        public String getRecommendedExit() {
            return recommendedExit;
        }

        @Nullable
        public String getNotificationUrl() {
            return powiadomienia;
        }

        public String getListaZyczen() {
            return listaZyczen;
        }

        public String getAdres_gen() {
            return adres_gen_v1;
        }

        public String getPolecane_apki() {
            return polecane_apki;
        }
    }
}
