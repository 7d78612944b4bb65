package vn.belnevio.core;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.kalmeo.kuix.core.KuixMIDlet;

import unnamed.Tokenizer;
import unnamed.UiWidget;

/**
 * Static store of string variables plus bracket and %% placeholder expansion. All state is shared
 * by every caller.
 */
public final class VarResolver {
	private static Hashtable cache = new Hashtable();
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	
	/**
	 * The int is stored as decimal text, so getVar returns it as digits. An empty key is accepted
	 * here but rejected by the Object overload.
	 */
	public static void setVar(String key, int value) {
		if (key != null) {
			VarResolver.cache.put(key, String.valueOf(value));
		}
	}
	
	/**
	 * Null keys or values are dropped because Hashtable rejects them. A later call with the same
	 * key overwrites the earlier value.
	 */
	public static void setVar(String key, Object value) {
		if (key != null && value != null && !"".equals(key)) {
			VarResolver.cache.put(key, value);
		}
	}
	
	/**
	 * Returns "" for a null, empty or unknown key, so callers cannot tell an unset key from one
	 * set to an empty string.
	 */
	public static String getVar(String key) {
		String value = "";
		if (key != null && !"".equals(key) && VarResolver.cache.containsKey(key)) {
			value = String.valueOf(VarResolver.cache.get(key));
		}
		
		return value;
	}

	/**
	 * Replaces every non-overlapping match left to right and never rescans inserted text, e.g.
	 * "a[x]b[x]" with token "[x]" and value "1" gives "a1b1". Callers always pass a token of at
	 * least two characters.
	 */
	private static String replaceToken(String output, String token, String value) {
		StringBuffer newString = new StringBuffer();

		// Used to find token locations within the output string.
		int tpos = output.indexOf(token);

		// Where we are in the output string and building the new output string.
		int wpos = 0;

		int toklenm1 = token.length() - 1;  // Length of token minus 1 used to position ourselves in the output string.

		// Look for token in output string.
		while (tpos != -1) {
			// Grab from where we are in the output to the token start.
			newString.append(output.substring(wpos,tpos)).append(value);

			// Update current position in the output string.
			wpos = tpos + toklenm1 + 1;

			// Try finding another match.
			tpos = output.indexOf(token, wpos);
		}


		// If we have any string left, copy it to the new string buffer.
		newString.append(output.substring(wpos, output.length()));

		return newString.toString();
	}
	
	public static String applyRmsVars(String input) {
		String pattern = "[]";
		String output = input;
		
        if(output.indexOf("rms") > 0) {
        	// Each token is used as the text between one bracket pair, and is later replaced as
        	// "[" + token + "]".
        	Tokenizer tok = new Tokenizer(input, pattern);

        	//Now loop through and replace each one...
        	Hashtable ht = new Hashtable();

        	//Go through and build our hashtable
        	//of "[token]" => "value"

        	tok.nextToken();  // Skip the first token.
        	
        	while (tok.hasMoreTokens()) {
        		String argumentRawValue = tok.nextToken();
        		// Only tokens containing "rms" are resolved here. Others are left in place.
        		if(argumentRawValue == null || "".equals(argumentRawValue) || argumentRawValue.indexOf("rms") < 0) {
        			continue;
        		} 
        		KuixMIDlet.a((Object) ("applyRMSVar argumentRawValue: " + argumentRawValue));
        		
        		
        		String argumentValue = argumentRawValue;
        		if(argumentRawValue != null && !"".equals(argumentRawValue)) {
	        		int startPharenthesis = argumentRawValue.indexOf("(");
	        		int endPharenthesis = argumentRawValue.indexOf(")");
	        		
	        		//get key in parenthesis
	        		String key = null;
	        		// A key needs "(" after the first character and a ")". Without one the token
	        		// maps to itself, so only its brackets are removed.
	        		if(startPharenthesis > 0 && endPharenthesis > 0) {
	        			key = argumentRawValue.substring(startPharenthesis + 1, endPharenthesis);
	        		}
	        		
					if(key != null && !"".equals(key)) {
		        		// The substituted text is the key's value in the first record of the
		        		// "userinfo" store, a JSON object.
		        		RmsStore store = new RmsStore("userinfo");
						store.open();
							
						Vector recs = store.getRecords();
						store.close();
						unnamed.JsonParser parser = new unnamed.JsonParser();
						if (recs != null && recs.size() > 0) {
							try {
								unnamed.JsonObject item = parser.parse((byte[]) recs.elementAt(0));
								argumentValue = String.valueOf(item.get(key));
								KuixMIDlet.a((Object) ("applyRMSVar argumentValue: " + argumentValue));
							} catch (unnamed.JsonException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
							KuixMIDlet.a((Object) "Read RMSVar LOCAL from RMS DONE");
						} else {
							// A store with no records yields the literal text null.
							argumentValue = "null";
						}
					}
        		
					// Tokens are keyed by raw text, so a repeated token is resolved once and all
					// its copies are replaced.
					if(argumentValue != null && !"".equals(argumentValue)) {
						ht.put(argumentRawValue, argumentValue);
					}
        		}	
        	}

        	//Replace each variable we found.
        	Enumeration e = ht.keys();
        	String key = null;
        	while (e.hasMoreElements()) {
        		key = e.nextElement().toString();
        		output = VarResolver.replaceToken(output, "[" + key + "]", ht.get(key).toString());
        	}
        }
		
		return output;
	}
	
	public static String applyGlobalVars(String input) {
		String pattern = "[]";
		String output = input;
		
        if(output.indexOf("globalvar") > 0) {
        	Tokenizer tok = new Tokenizer(input, pattern);

        	//Now loop through and replace each one...
        	Hashtable ht = new Hashtable();

        	//Go through and build our hashtable
        	//of "[token]" => "value"

        	tok.nextToken();  // Skip the first token.
        	
        	while (tok.hasMoreTokens()) {
        		String argumentRawValue = tok.nextToken();
        		if(argumentRawValue == null || "".equals(argumentRawValue) || argumentRawValue.indexOf("globalvar") < 0) {
        			continue;
        		} 
        		KuixMIDlet.a((Object) ("applyGlobalVar argumentRawValue: " + argumentRawValue));
        		
        		
        		String argumentValue = argumentRawValue;
        		if(argumentRawValue != null && !"".equals(argumentRawValue)) {
	        		int startPharenthesis = argumentRawValue.indexOf("(");
	        		int endPharenthesis = argumentRawValue.indexOf(")");
	        		
	        		//get key in parenthesis
	        		String key = null;
	        		if(startPharenthesis > 0 && endPharenthesis > 0) {
	        			key = argumentRawValue.substring(startPharenthesis + 1, endPharenthesis);
	        		}
	        		
					if(key != null && !"".equals(key)) {
						// getVar gives "" for an unset key, which the check below drops, so that
						// bracketed token stays unchanged.
						argumentValue = VarResolver.getVar(key);
						KuixMIDlet.a((Object) ("applyGlobalVar argumentValue: " + argumentValue));
					}
        		
					if(argumentValue != null && !"".equals(argumentValue)) {
						ht.put(argumentRawValue, argumentValue);
					}
        		}	
        	}

        	//Replace each variable we found.
        	Enumeration e = ht.keys();
        	String key = null;
        	while (e.hasMoreElements()) {
        		key = e.nextElement().toString();
        		output = VarResolver.replaceToken(output, "[" + key + "]", ht.get(key).toString());
        	}
        }
		
		return output;
	}
	
	/**
	 * Resolves "[#id]" to the widget's text form and "[#id.attr]" to that attribute, e.g.
	 * "[#title.text]" uses id "title" and attribute "text".
	 */
	public static String applyWidgetAttrs(String input) {
		String pattern = "[]";
		String output = input;
		
        if(output.indexOf('#') >= 0) {
        	Tokenizer tok = new Tokenizer(input, pattern);

        	//Now loop through and replace each one...
        	Hashtable ht = new Hashtable();

        	//Go through and build our hashtable
        	//of "[token]" => "value"

        	tok.nextToken();  // Skip the first token.
        	
        	while (tok.hasMoreTokens()) {
        		String argumentRawValue = tok.nextToken();
        		if(argumentRawValue == null || "".equals(argumentRawValue) || argumentRawValue.indexOf("#") < 0) {
        			continue;
        		} 
        		KuixMIDlet.a((Object) ("applyWidgetAttr argumentRawValue: " + argumentRawValue));
        		
        		
        		String argumentValue = argumentRawValue;
        		if(argumentRawValue != null && !"".equals(argumentRawValue)) {
        			String widgetId = null;
        			// Only the first dot splits, so the attribute name may itself contain dots.
        			int dotPos = argumentRawValue.indexOf(".");
    				if(dotPos != -1) {
    					widgetId = argumentRawValue.substring(0, dotPos);
    				}
    				else {
    					widgetId = argumentRawValue;
    				}
    				
    				UiWidget widget = null;
    				if( widgetId != null && widgetId.startsWith("#")) {
    					KuixMIDlet.a((Object) ("applyWidgetAttr widgetId: " + widgetId));
        				widget = KuixMIDlet.c().a().a().f(widgetId.substring(1));
    				}
    			    
					// When no widget is found the raw text is substituted, which removes the
					// brackets.
					if(widget != null) {
						if(dotPos != -1) {
							argumentValue = widget.getAttribute( argumentRawValue.substring(dotPos + 1)).toString();
						}
						else {
							argumentValue = widget.toString();
						}
					}
        		
					if(argumentValue != null && !"".equals(argumentValue)) {
						KuixMIDlet.a((Object) ("applyWidgetAttr argumentValue: " + argumentValue));
						ht.put(argumentRawValue, argumentValue);
					}
        		}	
        	}

        	//Replace each variable we found.
        	Enumeration e = ht.keys();
        	String key = null;
        	while (e.hasMoreElements()) {
        		key = e.nextElement().toString();
        		output = VarResolver.replaceToken(output, "[" + key + "]", ht.get(key).toString());
        	}
        }
		
		return output;
	}

	/**
	 * Replaces "%%name" with each JSON key's string value, then "%%sw" and "%%sh" with the cached
	 * values. Input comes back unchanged when either argument is null or empty, holds no "%%", or
	 * the JSON fails to parse.
	 */
	public static String applyVars(String data, String json) {
		String pattern = "%%";
		String output = data;
		
		unnamed.JsonParser parser = new unnamed.JsonParser();
		
		
        if(json != null && data != null && !"".equals(json) && !"".equals(data) && data.indexOf(pattern) >= 0) {
	        // json must not be empty when it comes here
	        try {
	        	unnamed.JsonObject jsonObj = parser.parse(json);
	        	
	        	//apply values from json to data point
	        	Enumeration enumeration = jsonObj.keys();
	        	while (enumeration.hasMoreElements()) {
	        		String varName = enumeration.nextElement().toString();
	        		// Matching is by prefix with no terminator and in Hashtable order. A key that
	        		// begins another key, or "sw"/"sh", also matches inside it.
	        		if(output.indexOf(pattern + varName) >= 0) {
	        			String value = jsonObj.getString(varName);
	        			output = VarResolver.replaceToken(output, pattern + varName, value);
	        		}
	    	    }
	        	
	        	//screen props
	        	
	        	try {
		        	// Values are cached once positive. If the lookup throws they stay 0, "0" is
		        	// substituted, and the lookup is retried on the next call.
		        	if(screenWidth  <= 0) {
		        		screenWidth = KuixMIDlet.c().a().a().j().K();
		        	}
		        	
		        	if(screenHeight <= 0) {
		        		screenHeight = KuixMIDlet.c().a().a().j().L();
		        	}
	        	} catch(Exception e) {
	        		e.printStackTrace();
	        	}
	        	
	        	
	        	if(output.indexOf(pattern + "sw") >= 0) {
	        		output = VarResolver.replaceToken(output, "%%sw", String.valueOf(screenWidth));
	        	}
	        	
	        	if(output.indexOf(pattern + "sh") >= 0) {
	        		output = VarResolver.replaceToken(output, "%%sh", String.valueOf(screenHeight));
	        	}
	        } catch (unnamed.JsonException e) {
				KuixMIDlet.a((Object) e.getMessage());
			} catch (IOException e) {
				KuixMIDlet.a((Object) e.getMessage());
			}
        }

		return output;
	}
	
	/**
	 * Only spaces are encoded, e.g. "a b" gives "a%20b". All other characters pass through.
	 */
	public static String encodeSpaces(String str) {
		
		/* Build up replacement string */
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			switch (str.charAt(i)) {
				case ' ':
					strBuf.append("%20");
					break;

				default:
					strBuf.append(str.charAt(i));
					break;

			}
		}

		return strBuf.toString();
	}

}
