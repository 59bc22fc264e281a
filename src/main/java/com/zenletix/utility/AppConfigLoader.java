/*
 * Loads a configuration XML file from the app's assets and copies its entries into the `AppConfig`
 * singleton. `loadConfig` picks the file name through `getXmlFileName` and hands it to
 * `parseConfig`. `parseConfig` gets the text from `readAssetFile` and decrypts it first unless it
 * looks like plain XML. It then walks the document with a pull parser, storing each named `string`
 * as a value and each named `string-array` as a list. Read and parse failures are logged and never
 * thrown.
 */
package com.zenletix.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class AppConfigLoader {
	/**
	 * Holds the XML text last parsed, in decrypted form when the asset was encrypted; it is left
	 * untouched when the asset reads as empty.
	 */
	public static String xmlContent = "";

	// 日志标签
	private static final String TAG = "AppConfig";

	/**
	 * 加载配置
	 *
	 */
	public static void loadConfig(Context ctx) {
		parseConfig(ctx, getXmlFileName());
	}

	@SuppressWarnings("resource")
	private static void parseConfig(Context ctx, String xmlName) {
		String xmlStr = readAssetFile(ctx, xmlName);

		// `readAssetFile` returns "" on any read failure, so a missing asset ends loading without
		// parsing anything.
		if (xmlStr.equals("")) {
			return;
		}
		InputStream inputStream=null;
		StringReader reader=null;
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			// A substring test decides the format: any text containing "resources" is parsed
			// as-is, and all other text is decrypted whole with the key from
			// `SdkInfoChecker.buildKeyString`.
			if(xmlStr.contains("resources")){//未加密的配置xml
				reader = new StringReader(xmlStr);
				pullParser.setInput(reader);
				xmlContent=xmlStr;
			}else{
				xmlContent = CommonUtils.decrypt( xmlStr ,SdkInfoChecker.buildKeyString());
				inputStream = new ByteArrayInputStream ( xmlContent.getBytes() );
				pullParser.setInput(inputStream, "UTF-8");
			}
			// 获取解析器当前到达的事件类型定义值
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// 判断是否是开始标签
				if (event == XmlPullParser.START_TAG) {
					// 字符串资源
					if ("string".equalsIgnoreCase(pullParser.getName())
							&& "name".equalsIgnoreCase(pullParser
									.getAttributeName(0))) {
						// Only the attribute at index 0 is checked, so a `string` whose first
						// attribute is not `name` is skipped; `nextText` leaves the parser on the
						// end tag, so the outer `next()` moves past the element.
						AppConfig.getInstance().addConfigValue(
								pullParser.getAttributeValue(0),
								pullParser.nextText());
					}
					// 字符串数组资源
					if ("string-array".equalsIgnoreCase(pullParser.getName())
							&& "name".equalsIgnoreCase(pullParser
									.getAttributeName(0))) {
						// If the key is empty, the outer loop walks the array's children instead,
						// and its `item` tags match neither branch, so they are ignored.
						String key = pullParser.getAttributeValue(0);
						if (!TextUtils.isEmpty(key)) {
							ArrayList<String> tempList = new ArrayList<String>();
							// Moves from the `string-array` start tag to its first child tag; the
							// inner loop then consumes children until the matching end tag.
							pullParser.nextTag();
							// 内层循环
							while (true) {
								int innerEvent = pullParser.getEventType();
								if (innerEvent == XmlPullParser.START_TAG) {
									if ("item".equalsIgnoreCase(pullParser
											.getName())) {
										// `nextText` leaves the parser on `</item>`, and the
										// following `nextTag` moves to the next sibling or to
										// `</string-array>`.
										String value = pullParser.nextText();
										tempList.add(value);
									}
									pullParser.nextTag();
								} else if (innerEvent == XmlPullParser.END_TAG) {
									String tagName = pullParser.getName();
									if ("string-array"
											.equalsIgnoreCase(tagName)) {
										// The loop exits while the parser sits on
										// `</string-array>`, so the outer `next()` resumes after
										// the array.
										AppConfig.getInstance().addConfigArrays(key,
												tempList);
										break;
									}
									pullParser.nextTag();
								}
							}
						}
					}
				}
				// 进入下一个元素并触发相应的事件
				event = pullParser.next();
			}
		} catch (Exception e) {
			Log.e(TAG, "xml配置解析失败： " + e.toString());
		}finally{
			try {
				if(reader!=null){
					reader.close();
				}
				if(inputStream!=null){
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String getXmlFileName() {
		// If the class name contains the name from `CommonUtils.getConfigName`, that name plus
		// ".xml" is loaded; otherwise "channelcfg.xml" is loaded.
		if (AppConfigLoader.class.getName().contains( CommonUtils.getConfigName() )) {
			return CommonUtils.getConfigName() + ".xml";
		} else
			return "channelcfg.xml";
	}

	/**
	 * 读取asset目录下xml配置文件
	 */
	private static String readAssetFile(Context ctx, String fileName) {
		String result = "";
		try {
			InputStream is = ctx.getResources().getAssets().open(fileName);
			// The whole asset is read with one `read` call into a buffer sized by `available()`
			// and decoded as UTF-8.
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			result = new String(buffer, "utf-8");
			is.close();
		} catch (Exception e) {
			Log.d(TAG, "无法读取到xml配置文件： " + e.toString());
		}
		return result;
	}

}
