package org.soldalio.newbible.service.backup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportImportServiceTest {

    @Test
    public void sizesAreShownInTheLargestUnitToOneDecimal() {
        assertEquals("0 B", ExportImportService.readableFileSize(0));
        assertEquals("1,023 B", ExportImportService.readableFileSize(1023));
        assertEquals("1.5 KB", ExportImportService.readableFileSize(1536));
        assertEquals("2 TB", ExportImportService.readableFileSize(2L << 40));
    }
}
