/*
 * Runs XmlParser over input streams and hands each parsed result to a callback, on the caller's
 * thread. A single instance lives in a static field until reset clears it.
 */
package com.cylabex.acts.data.xml;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.data.AppItem;
import com.cylabex.acts.data.callbacks.GoodsListCallback;
import com.cylabex.acts.data.callbacks.AppListCallback;
import com.cylabex.acts.data.callbacks.NoticeTabListCallback;
import com.cylabex.acts.xmlparser.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class XmlDataSource {

    private static XmlDataSource instance = null;

    public static XmlDataSource getInstance() {

        if (instance == null) {
            instance = new XmlDataSource();
        }

        return instance;
    }

    public static void reset(){

        instance = null;
    }

    /**
     * Parse errors are only printed; the callback still fires, then with null.
     */
    public void parseApps(InputStream inputStream, AppListCallback callback){

        ArrayList<AppItem> appInfoList = null;

        try {
            appInfoList = new XmlParser().parseAppInfo(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        callback.onSuccess(appInfoList);
    }

    /**
     * No exception is caught here, so one from the parser reaches the caller and the callback does
     * not fire.
     */
    public void parseNoticeTabs(InputStream inputStream, NoticeTabListCallback callback){

        XmlParser xmlParser = new XmlParser();
        callback.onSuccess(xmlParser.parseNoticeTabs(inputStream));

    }

    /**
     * The map must hold an InputStream under "input_stream"; on a parse error or out of memory the
     * callback never fires, and only the memory error is sent to Crashlytics.
     */
    public void parseGoods(HashMap map, GoodsListCallback callback){

        InputStream inputStream = (InputStream) map.get("input_stream");

        XmlParser xmlParser = new XmlParser();

        try {
            callback.onSuccess(xmlParser.parseGoods(inputStream));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (OutOfMemoryError error){
            FirebaseCrashlytics.getInstance().recordException(error);
        }

    }
}
