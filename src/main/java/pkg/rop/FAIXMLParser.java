/*
 * Parses a SOAP response string into an ROPResponse, picking which elements to read from the web
 * method name. parseXMLFromResponseString escapes ampersands, builds a pull parser and hands it to
 * one of three loops. Each loop walks the parse events, copies the text of known elements into
 * ROPResponse fields, and returns once the soap:Envelope end tag is reached, or at document end.
 * An unknown method name gives a plain Object, and a parse or read error gives null after printing
 * the stack trace.
 */
package pkg.rop;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FAIXMLParser {
	 public static Object parseXMLFromResponseString(String Input,String MethodName){
    		XmlPullParserFactory factory;
			try {
				factory = XmlPullParserFactory.newInstance();
				 XmlPullParser xpp = factory.newPullParser();
			     // With namespace processing off, getName returns the prefixed name, so the loops
			     // can match the end tag as the literal "soap:Envelope".
			     xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false); 
			     String modifiedInput;
			     // Every & is escaped, so a bare & in a value does not stop the parser; text that
			     // already holds an entity such as &lt; comes back as written, not decoded.
			     modifiedInput = Input.replace("&","&amp;");
				 xpp.setInput(new StringReader(modifiedInput));
				 // Callers must cast the result: an unknown method name returns a bare Object, not
				 // an ROPResponse.
				 if(MethodName.equals("ValidateRequest")) //Get Authentication
				     return parseAuthenticationXML(xpp);
				 else if(MethodName.equals("SecondPartyReport") || MethodName.equals("FirstPartyReport"))
				     return parseSecondPartyXML(xpp);
				 else if(MethodName.equals("InsertImage") || MethodName.equals("InsertFirstPartyImage"))
					 return parseImageXML(xpp);
				 else
					 return new Object();
				
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		    // Reached only when parsing threw, so null means the response could not be read,
		    // unlike an empty ROPResponse.
		    return null;
    		
    }

    
    /**
     * Only ValidateRequestResult is read, into Code; the other ROPResponse fields keep their
     * initial values.
     */
    private static Object parseAuthenticationXML(XmlPullParser xpp) throws XmlPullParserException, IOException {
				int eventType = xpp.getEventType();
				ROPResponse newRP = new ROPResponse();
				while (eventType != XmlPullParser.END_DOCUMENT) {
			          String TAG;
			          switch (eventType) {
			          case XmlPullParser.START_DOCUMENT:
			        	     TAG = xpp.getName();
			                 System.err.println("TAG=" + TAG);
			              break;
			          case XmlPullParser.START_TAG:
			             TAG = xpp.getName();
			             System.err.println("TAG=" + TAG);
     			          if (TAG == null || TAG.isEmpty()) {
			                   
			              } 
			              else if (TAG.equals("ValidateRequestResult")) {
			            	   // nextText reads the element's text and stops on its end tag, which
			            	   // the next xpp.next() then steps past; if the element holds child
			            	   // tags it throws, and the caller returns null.
			            	   newRP.Code =  xpp.nextText();
			              } 
			              break;
			          case XmlPullParser.END_TAG:
			        	  	TAG = xpp.getName();
				            // Returning here stops reading at the envelope's end, so anything
				            // after it is ignored.
				            if(TAG.equals("soap:Envelope")) 
				            {
				            	 System.err.println("ENDTAG=" + TAG);
					             return newRP;
				             }
			        		  break;
			          case XmlPullParser.TEXT: 
			              break;
			          }
			          eventType = xpp.next();
			     	}	
					// Reached only when no soap:Envelope end tag appeared, for example with a
					// different namespace prefix.
					return newRP;
	}
    
    /**
     * Fills Code, MessageAr and MessageEn, and stores the ReferenceNumber text as a String in
     * object; if an element repeats, its last value wins.
     */
    private static Object parseSecondPartyXML(XmlPullParser xpp) throws XmlPullParserException, IOException {
    	 
		int eventType = xpp.getEventType();
		ROPResponse newRP = new ROPResponse();
		while (eventType != XmlPullParser.END_DOCUMENT) {
	          String TAG;
	          switch (eventType) {
	          case XmlPullParser.START_DOCUMENT:
	        	     TAG = xpp.getName();
	                 System.err.println("TAG=" + TAG);
	              break;
	          case XmlPullParser.START_TAG:
	             TAG = xpp.getName();
	             System.err.println("TAG=" + TAG);
	              if (TAG == null || TAG.isEmpty()) {
	                   
	              } else if (TAG.equals("CODE")) {
	            	   newRP.Code =  xpp.nextText();
	              } else if (TAG.equals("MESSAGE_AR")) {
	            	   newRP.MessageAr =  xpp.nextText();
	              } else if (TAG.equals("MESSAGE_EN")) {
            	   newRP.MessageEn =  xpp.nextText();
	              }
	              else if (TAG.equals("ReferenceNumber")) {
		            	   newRP.object =  xpp.nextText();
		          }
	              
	              break;
	          case XmlPullParser.END_TAG:
	        	  	TAG = xpp.getName();
		            if(TAG.equals("soap:Envelope")) 
		            {
		            
			             System.err.println("ENDTAG=" + TAG);
			             return newRP;
		             }
	        		  break;
	          case XmlPullParser.TEXT: 
              break;
	          }
	          eventType = xpp.next();
	     	}	
			return newRP;
}
    
    /**
     * Same loop as parseSecondPartyXML but without ReferenceNumber, so object stays unset for
     * image responses.
     */
    private static Object parseImageXML(XmlPullParser xpp) throws XmlPullParserException, IOException {
    	 
		int eventType = xpp.getEventType();
		ROPResponse newRP = new ROPResponse();
		while (eventType != XmlPullParser.END_DOCUMENT) {
	          String TAG;
	          switch (eventType) {
	          case XmlPullParser.START_DOCUMENT:
	        	     TAG = xpp.getName();
	                 System.err.println("TAG=" + TAG);
	              break;
	          case XmlPullParser.START_TAG:
	             TAG = xpp.getName();
	             System.err.println("TAG=" + TAG);
	              if (TAG == null || TAG.isEmpty()) {
	                   
	              } else if (TAG.equals("CODE")) {
	            	   newRP.Code =  xpp.nextText();
	              } else if (TAG.equals("MESSAGE_AR")) {
	            	   newRP.MessageAr =  xpp.nextText();
	              } else if (TAG.equals("MESSAGE_EN")) {
            	   newRP.MessageEn =  xpp.nextText();
	              }
	              
	              break;
	          case XmlPullParser.END_TAG:
	        	  	TAG = xpp.getName();
		            if(TAG.equals("soap:Envelope")) 
		            {
		            
			             System.err.println("ENDTAG=" + TAG);
			             return newRP;
		             }
	        		  break;
	          case XmlPullParser.TEXT: 
           break;
	          }
	          eventType = xpp.next();
	     	}	
			return newRP;
}
 
    
}
