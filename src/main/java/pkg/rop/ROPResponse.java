/*
 * Plain holder of a code, two message strings and an untyped payload, all public.
 */
package pkg.rop;

public class ROPResponse {
	public String Code;
	public String MessageAr;
	public String MessageEn;
	public Object object;
	
}
