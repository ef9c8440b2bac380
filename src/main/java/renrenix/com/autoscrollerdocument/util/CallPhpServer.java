/*
 * Makes HTTPS GET requests and returns response bodies as strings, or null when a request fails.
 * The trivia and math methods try a public question service first and fall back to the app's own
 * server when the reply is missing or unusable; the math path also sends each question it fetches
 * to that server. The constructor reads uid and language from the default shared preferences, and
 * the app name becomes "wishespro" when the package name contains "pro". Every request does
 * blocking network I/O, so calls belong off the UI thread.
 */
package renrenix.com.autoscrollerdocument.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import renrenix.com.autoscrollerdocument.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class CallPhpServer {

	public static final String tag = MainActivity.tag;
    public static final String newCode = "YOUR_SECCODE";

	SharedPreferences sp;
	String uid;

	public HashMap<String,String> charMap = new HashMap<String, String>();

	String app = "wishesanddesires";
	String dataToEncrypt = "";
    String language = "";


    String serverUrl = "https://server.example/123supermind/";
	Activity activity;
	String text;

	public CallPhpServer(Activity activity){

		this.sp = PreferenceManager.getDefaultSharedPreferences(activity);
		this.uid = sp.getString("uid","");
        this.language = sp.getString("language","en");
		this.activity = activity;

		if(activity.getPackageName().contains("pro")){
			this.app = "wishespro";
		}

	}

	public static boolean isOnline(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager)
				activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null network info means there is no active network, which gives false. A network that
		// is still connecting already counts as online.
		if (ni != null && ni.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}


	public String getRemoteTriviaQuestions(int category){
        // The primary reply is used only when it parses as JSON with response_code 0. A null body,
        // bad JSON or any other code falls through to the fallback.
        String respJsonString = readData("https://opentdb.com/api.php?amount=10&category="+category);
        try{
            if(respJsonString!=null){

                JSONObject jsonObject = new JSONObject(respJsonString);

                if(jsonObject.has("response_code") && jsonObject.getInt("response_code")==0){

                    Log.d(tag, "Calling tdb server");
                    return respJsonString;

                }

            }
        }catch (Exception e){

        }

        // The fallback continues from the last stored id for the category, read from a key such as
        // "cat9_item_id" for category 9, with 0 as the default. Its result may be null if that
        // request also fails.
        int last_id = sp.getInt("cat"+category+"_item_id",0);
        Log.d(tag, "Calling fallback server");
        return readData("https://server.example/wishes/get_trivia.php?amount=2&last_id="+last_id+"&seccode=YOUR_TRIVIA_SECCODE&category="+category);

    }


	public JSONObject getRemoteMathQuestion(String category_num,int cat_num){
		String respJsonString = readData("https://math.ly/api/v1/"+category_num);
		try{
			if(respJsonString!=null){

				JSONObject jsonObject = new JSONObject(respJsonString);

				// A reply counts as usable only if its question is non-empty. A missing "choices",
				// "id" or "correct_choice" throws and sends control to the fallback.
				if(jsonObject.has("question") && jsonObject.getString("question").length()>0){

					Log.d(tag, "Call success to math-ly server");
					jsonObject.put("category_num",cat_num);
					String choisesString = "";
					JSONArray jArray = jsonObject.getJSONArray("choices");
					// Choices are joined with "%%%", with no separator after the last, so
					// ["2","4","6"] becomes "2%%%4%%%6".
					for(int i=0;i<jsonObject.getJSONArray("choices").length();i++){
						choisesString = choisesString+jArray.get(i);
						if(i<jArray.length()-1){
							choisesString = choisesString + "%%%";
						}
					}
					Log.d(tag,"List before encode: "+choisesString);
					// The query is built without URL encoding, where a raw "+" reads as a space.
					// So spaces and "+" are swapped for the ;bs; and ;ms; tokens, after spaced brackets
					// become ;pl; and ;pr;.
					String newUrl = "https://server.example/math_server/math_question_add.php?permalink="+jsonObject.getString("id")+"&question="+
							jsonObject.getString("question").replace(" ( ", ";pl;").replace(" ) ", ";pr;").replace(" ",";bs;").replace("+",";ms;")
									.replace("&Integral;",";in;").replace("&DifferentialD;", ";df;")+
							"&choices="+choisesString.replace(" ",";bs;").replace("+",";ms;")+
							"&correct="+jsonObject.getInt("correct_choice")+"&category="+cat_num+"&seccode="+CallPhpServer.newCode;
					// The reply to this add request is ignored, and the fetched question is
					// returned whether or not the server stored it.
					readData(newUrl);

					return jsonObject;

				}

			}
		}catch (Exception e){

		}
		Log.d(tag, "Error calling math-ly server");
		// Any exception here, including one from parsing a null reply, returns null. category_num
		// is added on this path too, so callers see the field from both sources.
		try{

			Log.d(tag, "Calling fallback server");
			String newUrl = "https://server.example/math_server/math_question_get.php?category="+cat_num+"&seccode="+CallPhpServer.newCode;
			String final_resp = readData(newUrl);
			JSONObject jsonObject = new JSONObject(final_resp);
			jsonObject.put("category_num",cat_num);
			return jsonObject;

		}catch (Exception e){
			return null;}
	}

	public String checkUserClicks(){
		// uid is the value read at construction, or "" if none was saved.
		return readData(serverUrl+"checkUserClicks.php?uid="+uid);
	}

	public String connectServer(){
		return readData(serverUrl+"checkonline.php?seccode=YOUR_ONLINE_SECCODE");
	}

	/**
	 * Percent-encodes the text as UTF-8 first, then replaces "'" with "%coma" and "&" with
	 * "%ndsb". Any exception is swallowed and the text is returned as it stood at that point.
	 */
	public String transformText(String text_final){
			try {
				 text_final = URLEncoder.encode(text_final,"UTF-8");
				if (text_final.contains("'")) {
					text_final = text_final.replaceAll("'", "%coma");
				}
				if (text_final.contains("&")) {
					text_final = text_final.replaceAll("&", "%ndsb");
				}
			}catch (Exception e){}
	        return text_final;
	    }

	/**
	 * Works in the opposite order: it decodes percent escapes first, then restores "'" and "&"
	 * from their tokens. Any exception is swallowed and the text is returned as it stood at that
	 * point.
	 */
	public static String transformTextBack(String text_final){
		try {
			text_final = URLDecoder.decode(text_final,"UTF-8");
			if (text_final.contains("%coma")) {
				text_final = text_final.replaceAll("%coma", "'");
			}
			if (text_final.contains("%ndsb")) {
				text_final = text_final.replaceAll("%ndsb", "&");
			}
		}catch (Exception e){}
		return text_final;
	}


	public void setDataToEncrypt(String data){
		this.dataToEncrypt = data;
	}
	public void setText(String text_final){
		// The encoded form is stored, not the raw text.
		this.text = this.transformText(text_final);
	}


	/////////////////////////////////////////////////////////////
	//READING STRING DATA METHODS
	public String readData(String url_string){
		// Returns the whole body as one string. It returns null when the URL is malformed, is not
		// HTTPS (the cast fails), cannot connect within two seconds, or cannot be read.
		String data = null;
        InputStream is = null;
		try {

			URL url = new URL(url_string);

			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(2 * 1000);

			is = urlConnection.getInputStream();

			data = getStringFromInputStream(is);
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(tag, "ERROR READING HTTPS URL");
		}
        return data;
	}


	/**
	 * readLine drops line breaks, so lines are joined with nothing between them: "a\nb" reads as
	 * "ab". This leaves JSON intact but merges multi-line text. Bytes are decoded with the
	 * platform default charset, and closing the reader also closes the stream.
	 */
	private static String getStringFromInputStream(InputStream is) {
		 
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
                                                                        
		String line;
		try {
                                                                       
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
                                                                      
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
                                                                      
		return sb.toString();
                                                                      
	}


	/**
	 * Unlike readData, this uses the Apache HttpClient, accepts any scheme that client supports
	 * and makes no status check. It returns an open reader over the body, which the caller must
	 * close, or null if the request failed.
	 */
	public BufferedReader readUrlGet(String url){
		BufferedReader reader = null;
		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet();
			getRequest.setURI(new URI(url));
			HttpResponse request = client.execute(getRequest);

			reader = new BufferedReader(new InputStreamReader(request.getEntity().getContent()));

		} catch (Exception e) {
			Log.d(tag,"Error reading url");
		}

		return reader;
	}


}
