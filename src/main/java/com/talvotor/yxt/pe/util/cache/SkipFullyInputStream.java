/*
 * Makes skip keep going until n bytes are skipped or the stream ends, because the wrapped stream's
 * skip may skip fewer bytes than asked, or none, before the end is reached.
 */
package com.talvotor.yxt.pe.util.cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n)
            throws IOException
          {
            long count;
            long skipped = 0L;
            for (; ; skipped = count + skipped)
            {
              if (skipped >= n)
                return skipped;
              // For example, n = 10 with only 4 bytes left returns 4 once the single-byte read
              // reports the end.
              count = this.in.skip(n - skipped);
              if (count == 0L)
              {
                // skip没有进展时读取一个字节，判断是否已到流末尾
                int b = read();
                if (b < 0)
                  break;
                count = 1L;
              }
    
            }
            return skipped;
          }
}
