/*
 * Checks how FAIXMLParser turns a SOAP reply into an ROPResponse, with the method name choosing
 * which fields are read, and how Job.createJob fills a job. Each reply is made by wrapping a body
 * in a SOAP envelope. One report body is parsed under several method names, so only the name
 * changes between cases. The last test also checks the static CentralOperator.METHODNAME that
 * createJob writes, which is shared across tests.
 */
package pkg.rop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The SOAP layer: reply parsing by method name, and jobs. */
@RunWith(RobolectricTestRunner.class)
public class SoapTest {

    /**
     * Wraps a body in a UTF-8 SOAP 1.1 envelope; the body is inserted as it is, with no escaping.
     */
    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    /**
     * Reused for reports, images and an unknown method, so any difference in the parsed result
     * comes from the method name alone.
     */
    private static final String REPORT = envelope("<R><CODE>0</CODE><MESSAGE_AR>\u062A\u0645</MESSAGE_AR>"
            + "<MESSAGE_EN>Saved & sent</MESSAGE_EN><ReferenceNumber>R-77</ReferenceNumber></R>");

    private static ROPResponse parse(String reply, String method) {
        return (ROPResponse) FAIXMLParser.parseXMLFromResponseString(reply, method);
    }

    @Test
    public void validateRequestReadsItsResult() {
        ROPResponse response = parse(envelope("<ValidateRequestResponse xmlns=\"http://tempuri.org/\">"
                + "<ValidateRequestResult>1</ValidateRequestResult></ValidateRequestResponse>"), References.ActionValidateRequest);
        assertEquals("1", response.Code);
        assertNull(response.MessageEn);
    }

    @Test
    public void reportsReadCodeMessagesAndReference() {
        for (String method : new String[] {References.ActionFirstPartyReport, References.ActionSecondPartyReport}) {
            ROPResponse response = parse(REPORT, method);
            assertEquals("0", response.Code);
            assertEquals("\u062A\u0645", response.MessageAr);
            assertEquals("Saved & sent", response.MessageEn);
            assertEquals("R-77", response.object);
        }
    }

    @Test
    public void imagesReadCodeAndMessagesButNoReference() {
        for (String method : new String[] {References.ActionInsertImage, References.ActionInsertFirstPartyImage}) {
            ROPResponse response = parse(REPORT, method);
            assertEquals("0", response.Code);
            assertEquals("Saved & sent", response.MessageEn);
            // Image methods leave object null even though this reply carries a ReferenceNumber.
            assertNull(response.object);
        }
    }

    @Test
    public void anotherMethodGivesAPlainObjectAndUnreadableXmlGivesNull() {
        // A method name the parser does not handle still gives a result, but a bare Object rather
        // than an ROPResponse; an envelope whose CODE element is never closed gives null.
        assertSame(Object.class, FAIXMLParser.parseXMLFromResponseString(REPORT, "GetStatus").getClass());
        assertNull(FAIXMLParser.parseXMLFromResponseString("<soap:Envelope><CODE>0</soap:Envelope>", References.ActionInsertImage));
    }

    @Test
    public void createJobFillsTheJobAndSetsTheMethodName() {
        SoapObject params = new SoapObject();
        Job job = new Job();
        assertSame(job, job.createJob(References.ActionFirstPartyReport, References.kModuleROPService, params));
        assertEquals(References.ActionFirstPartyReport, job.JOBNAME);
        assertEquals("service", job.MODULE);
        assertSame(params, job.PARAMS);
        // createJob also stores the method name in a static field, so that value outlives this job
        // and this test.
        assertEquals(References.ActionFirstPartyReport, CentralOperator.METHODNAME);
    }
}
