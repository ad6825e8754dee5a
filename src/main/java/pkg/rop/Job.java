/*
 * Holds a job's name, module and SOAP parameters; createJob fills them, registers the name with
 * CentralOperator as the method name, and returns this for chaining.
 */
package pkg.rop;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Job {

	public String JOBNAME;
	public String MODULE;
    public SoapObject PARAMS ;
    public List <SoapObject> IMAGES;
   
	  public Job createJob(String jobname, String module, SoapObject params) {
		JOBNAME = jobname;
		MODULE = module;
        PARAMS = params;
        CentralOperator.setMETHODNAME(JOBNAME);
        return this;
	}
}
