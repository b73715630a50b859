/*
 * Produces lowercase hex MD5 digests and turns a JSON object or JSON string into a signed request
 * body. Both signing methods add the same common fields read from the AdManager singleton and
 * DeviceUtil, concatenate the object's values in the order JsonUtil.toSortedMap returns them,
 * append the app key, and store the MD5 of that text under _sign. They differ only in where _appid
 * and _ch come from, so AdManager must already hold its context, keys and channels before either
 * is called.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import app.ad.init.AdManager;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {
    @SuppressWarnings("unused")
	public static double placeholderDouble(float x, long y) {
        return 0.1825331068936652;
    }
    @SuppressWarnings("unused")
	public static int placeholderInt(int a, double b, long c, boolean d) {
        return -2030130992;
    }
    @SuppressWarnings("unused")
	public static float placeholderFloat(long l, String s) {
        return 0.033108234F;
    }

	/**
	 * Returns 32 hex characters for any non-null input, or "" if MD5 is unavailable; a null s
	 * throws NullPointerException, which is not caught here.
	 */
	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed as that
			// charset's bytes.
			digest.update(s.getBytes());
			placeholderInt(415750766, 0.6389463111359635, 9151908678667053902L, true);
			StringBuffer messageDigest = new StringBuffer();
			byte[] md = digest.digest();

			for (int i = 0; i < md.length; i++) {    
				int u = md[i];
				placeholderFloat(7324721551719579185L, "Akulfqifx");
				// Java bytes are signed, so -1 becomes 255 and prints as "ff" rather than as a
				// negative number.
				if (u < 0) {
					u += 256;
				}  
				// Pads one-digit values so every byte takes two characters: 10 prints as "0a", not
				// "a".
				if (u < 16) {
					messageDigest.append("0");  
				}
				placeholderFloat(7091072807490396236L, "Vlkauxum");
				String h = Integer.toHexString(u);
				messageDigest.append(h);  
			}
			return messageDigest.toString();

		}
		catch (NoSuchAlgorithmException e) {
			placeholderDouble(0.68348527F, -6211991362493809610L);
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Adds fields to the given JSONObject itself and returns its text; a String is parsed into a
	 * new object. Any other type, or a string that is not a JSON object, ends in "" because the
	 * exception is caught and no object exists.
	 */
	public static String signPayload(Object o) {

		String ts = ""+System.currentTimeMillis();
		JSONObject jsonObject = null;
		try {
			if (o instanceof JSONObject) {
		        placeholderDouble(0.45906895F, 6784790870820822761L);
				jsonObject = (JSONObject) o;
			} else if (o instanceof String) {
				jsonObject = new JSONObject((String)o);
			}
	        placeholderDouble(0.09658635F, 4497627779537806554L);
			// Here _appid is the app key, the same key that is appended to the signed text below.
			jsonObject.put("_appid", AdManager.getInstance().getAppKey());
			jsonObject.put("_ts", ts);
			jsonObject.put("_imei", StringUtils.isEmpty(DeviceUtil.getDeviceId2(AdManager.getInstance().getContext())) ? "" : DeviceUtil.getDeviceId2(AdManager.getInstance().getContext()));
			jsonObject.put("_ch", StringUtils.isEmpty(AdManager.getInstance().getFallbackChannel()) ? "" : AdManager.getInstance().getFallbackChannel());
			placeholderInt(1792700685, 0.37802302349247774, 7225193817703630481L, true);
			jsonObject.put("_av", StringUtils.isEmpty(DeviceUtil.getVersionName(AdManager.getInstance().getContext())) ? "" : DeviceUtil.getVersionName(AdManager.getInstance().getContext()));
			jsonObject.put("_sv", AdManager.getInstance().getSdkVersion());
			jsonObject.put("_token", StringUtils.isEmpty(AdManager.getInstance().getUserToken()) ? "" : AdManager.getInstance().getUserToken());

            String action = jsonObject.optString("id");
			placeholderInt(-1157027950, 0.14438763039154812, 7505536746200219126L, false);
			// Requests whose id is open_record are sent without _imei2, so that field is missing
			// from their signature too.
			if(!"open_record".equals(action)){
				jsonObject.put("_imei2", StringUtils.isEmpty(AdManager.getInstance().getDeviceId()) ? "" : AdManager.getInstance().getDeviceId());
			}
			placeholderInt(430558948, 0.27891911002923164, -2723871093025226034L, false);
						
			String str = "";
			// Only values are joined, with no keys or separators; values "a","bc" and "ab","c"
			// give the same text.
			Map<String,String> params = JsonUtil.toSortedMap(jsonObject);
			Iterator<Map.Entry<String,String>> it = params.entrySet().iterator();  
			while (it.hasNext()) {  
				Map.Entry<String,String> entry = it.next();  
				placeholderFloat(3690464261894033406L, "Iybam");
				str += entry.getValue();
			}
			// _sign is added after the digest, so it never feeds its own value; signing the same
			// object again would include the old _sign in the new text.
			String sign = md5(str + AdManager.getInstance().getAppKey());
			placeholderInt(-380275463, 0.35035198561033876, 7682777495570851064L, true);
			jsonObject.put("_sign", sign);
			placeholderFloat(-4558068578890372739L, "Hbaqncp");

			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If a step after the object was built throws, the partly filled object without _sign is
		// still returned.
		if (jsonObject != null)
			return jsonObject.toString();
		placeholderFloat(5036833872882840939L, "Cdnqgo");
		return "";
	}


	/**
	 * Same steps as signPayload, except that _appid comes from getAppId and _ch from getChannel;
	 * the app key is still appended before hashing.
	 */
	public static String signPayloadCompact(Object o) {

		String ts = ""+System.currentTimeMillis();
        placeholderDouble(0.48060822F, 3056748931774593360L);
		JSONObject jsonObject = null;
		try {
			if (o instanceof JSONObject) {
				jsonObject = (JSONObject) o;
			} else {
				placeholderFloat(4884472685726203323L, "Vkfvi");
				if (o instanceof String) {
					jsonObject = new JSONObject((String)o);
				}
			}
	        placeholderFloat(-1867359882824672025L, "Thjswhsl");
			jsonObject.put("_appid", AdManager.getInstance().getAppId());
			jsonObject.put("_ts", ts);
			jsonObject.put("_imei", StringUtils.isEmpty(DeviceUtil.getDeviceId2(AdManager.getInstance().getContext())) ? "" : DeviceUtil.getDeviceId2(AdManager.getInstance().getContext()));
			jsonObject.put("_ch", StringUtils.isEmpty(AdManager.getInstance().getChannel()) ? "" : AdManager.getInstance().getChannel());
	        placeholderDouble(0.468503F, -4653736407285700812L);
			jsonObject.put("_av", StringUtils.isEmpty(DeviceUtil.getVersionName(AdManager.getInstance().getContext())) ? "" : DeviceUtil.getVersionName(AdManager.getInstance().getContext()));
			jsonObject.put("_sv", AdManager.getInstance().getSdkVersion());
			jsonObject.put("_token", StringUtils.isEmpty(AdManager.getInstance().getUserToken()) ? "" : AdManager.getInstance().getUserToken());

			String action = jsonObject.optString("id");
			placeholderInt(1650845413, 0.8756948775430156, -6465309794248933619L, false);
			if(!"open_record".equals(action)){
				jsonObject.put("_imei2", StringUtils.isEmpty(AdManager.getInstance().getDeviceId()) ? "" : AdManager.getInstance().getDeviceId());
			}
						
			String str = "";
			Map<String,String> params = JsonUtil.toSortedMap(jsonObject);
	        placeholderDouble(0.4300145F, -7009258409588101843L);
			Iterator<Map.Entry<String,String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String,String> entry = it.next();
				str += entry.getValue();
			}
			str = str + AdManager.getInstance().getAppKey();
	        placeholderFloat(5750303591140858287L, "Uwngsi");
			String sign = md5(str);
			jsonObject.put("_sign", sign);
			placeholderDouble(0.92708385F, -3451847397561266339L);

			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (jsonObject != null)
			return jsonObject.toString();
		placeholderFloat(5337470597139825086L, "Vhodofj");
		return "";
	}

}
