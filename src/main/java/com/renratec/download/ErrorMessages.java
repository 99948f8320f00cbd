/*
 * Maps a numeric error code to a message by choosing one stored string in a switch and passing it
 * through StringDecoder.decode. Recognised codes fall into groups: -13 to -1, 101 to 110, 201 and
 * 202, 20001, 40000 to 40024, 50001, and 60001, 60002 and 60007. Any other code, including 0 and
 * gaps such as 111, 203 or 60003, gets the default string. The class holds no state, so the lookup
 * depends only on the argument.
 */
package com.renratec.download;

/**
 * Error messages.
 *
 */
public final class ErrorMessages {

    /**
     * Every branch of the switch only assigns s. Decoding happens once at the end, so adding a
     * code only needs a new case that sets s.
     */
    public static String getMessage(int errorCode) {
        String s;
        switch(errorCode) {
            // The negative codes run without gaps from -13 to -1, and each has its own string.
            case -13:
                s = "gtGOg+P/m8Sd3tbq1dvNkufDzoLhgaX/mtrcj5GbgMiwgs/4";
                break;
            case -12:
                s = "gNSig9/tl9OH3tXJ1/r7kM/rz4nojYjZl+T5";
                break;
            case -11:
                s = "gNSig9/tm9St3vv3";
                break;
            case -10:
                s = "gNSig9/tm8yJ3vn41MLDncfO";
                break;
            case -9:
                s = "j8eGgMP3lsW03Nr71d7IktrR";
                break;
            case -8:
                s = "gtGOg+P/m8Sd3tbq2MTjkv3swofggZr+";
                break;
            case -7:
                s = "gtSxg8P6ltKV3fbi1P3Mkvrsz7LHgIzbl9HCg56d";
                break;
            case -6:
                s = "geejg8P6ltKV3fbi1P3Mkvrsz7LHgIzbl9HCg56d";
                break;
            case -5:
                s = "JQlfCBcHltKV3fbi1OzSnc7Wz6PZj7jhl9HCg56d";
                break;
            case -4:
                s = "j9elg+nrlf6a3urG1trIkMP6z4figJfnl9jkjYSN";
                break;
            case -3:
                s = "gdqQgO78m8yJ3vn41O7CkMrUz6nt";
                break;
            case -2:
                s = "gNWggcnpm8Sd3tbq1MLDncfO";
                break;
            case -1:
                s = "j8+SgOzlls+b0NPN";
                break;
            // Codes 101 through 110 form one contiguous block with a separate string per code.
            case 101:
                s = "gdCDgO3mlNC53vn01/PCk/7Fwp/Ejq/2l9HCg56d";
                break;
            case 102:
                s = "g9CKgNrUlfaV3vDI1/P6";
                break;
            case 103:
                s = "gcCQgO/KltyE0eDn1/HSk+bj";
                break;
            case 104:
                s = "gcCQgO/KlOKD3vHx1/PCk/7Fz4TljYne";
                break;
            case 105:
                s = "gcCQgO/Klf6a3urG2cHRk+37z4TljYne";
                break;
            case 106:
                s = "gdCDgO3mlfeA3/jN1+zXnOfy";
                break;
            case 107:
                s = "gdCDgO3mm92v3vDe1/rYkOj1wojk";
                break;
            case 108:
                s = "gcCQgO/KltKV3fbi1OzSnc7Wwo7ijqbQlOLTg5WsgvOv";
                break;
            case 109:
                s = "gcCQgO/Kl9OR3dv91/X8kPnLwoXajZXXmsHW";
                break;
            case 110:
                s = "U0YFSAqRyM7OgOyPuO6U6d+No5+Pyb2D/OqU/7Xd4vTU3Oc=";
                break;
            // Only 201 and 202 exist in this range; 200 and 203 reach the default.
            case 201:
                s = "DgteCJf/04OXhRUNQhYdGwAOw6z+gJ7J";
                break;
            case 202:
                s = "DgteCJfuzY2Kv4LikY7PyJbPm9DTzQ==";
                break;
            // 20001 has no neighbours listed, so 20000 and 20002 give the default message.
            case 20001:
                s = "gdqQgO78ltKV3fbi";
                break;
            // Every code from 40000 to 40024 is handled; 40025 and above fall to the default.
            case 40000:
                s = "DxxFFlIWHAVPVhM3RR8CEJr/s9DIxw==";
                break;
            case 40001:
                s = "DxxFFlIHFhpfXRQcERYQnOfywpfI";
                break;
            case 40002:
                s = "j8eGgMP3Ehta3N/l2eXPkcvRzZHdSA==";
                break;
            case 40003:
                s = "j8eGgMP3BApa3N/l2eXPkcvRzZHd";
                break;
            case 40004:
                s = "gtGOg+P/l9an3N/l2eXPkcvRzZHd";
                break;
            case 40005:
                s = "gtGOg+P/l9an3dfS1MnKkcvmwrvajIncldzJ";
                break;
            case 40006:
                s = "gtGOg+P/l9ancSOMieuX5fuNma0=";
                break;
            case 40007:
                s = "gtGOg+P/lf6a0eDn2PLrndzE";
                break;
            case 40008:
                s = "gvOPgfvyltuQ3cjQ2PLrndzE";
                break;
            case 40009:
                s = "gsKjgs/mOi/OgOqNoe6UxuY=";
                break;
            case 40010:
                s = "gsKjgs/mlNqR3fnj1d7/kOPjzIvy";
                break;
            case 40011:
                s = "gtGOg+P/lNqR3fnj1d7/kOPjzIvy";
                break;
            // 40012 falls through to the case for 40017, so both codes yield exactly the same
            // message.
            case 40012:
            case 40017:
                s = "gsKjgs/mleWP3eLN1tfJkO3gzoDqjaHulMbm";
                break;
            case 40013:
                s = "gtSxg8P6ltKV3fbi1tfJkO3gz4TljYne";
                break;
            case 40014:
                s = "FQ1VDwAQEB/Pt+WOpNaWzf6Nh5uAyZ8=";
                break;
            case 40015:
                s = "gsKjgs/mlf6e3vPR2dD3nczszKT4gaj2ncn/g4WPgdmzj+/rldi/";
                break;
            case 40016:
                s = "NAReEjsRlvmmeRcYeAKX+cqCr7WC1LODys0=";
                break;
            case 40018:
                s = "gsKjgs/mluev3ffl1NrwkMvT";
                break;
            case 40019:
                s = "gsKjgs/mmu6n39rGUAIGDAMOz6rrgJ7RlMTxj5K1g9CxjvXB";
                break;
            case 40020:
                s = "gtSxg/3kldiC3eHk1/DCkcvhzYLYjYjZl+T5j5e1j960g/XPlfyP0Mjf19fwnPTkw6H3jbnQ";
                break;
            case 40021:
                s = "Bhhagd/LlvunSw8JAIPyyZfTpN3N+tXb4ZDK2M+3142M85fw1o+StYPQsY71wQ==";
                break;
            case 40022:
                s = "gsKjgs/mm8Sd3tbq1tLSk+77zKDIjaHAl/vsjL6ng9C/g9jnl9a53d7b1OnCkM7+z73CjInrls3zg62M";
                break;
            case 40023:
                s = "CBvUy+WT3d7PmcyPq+KWzf6OhYE=";
                break;
            case 40024:
                s = "FAxaRpX8+422lI/XtoLP+5fTp9DY/NT97JDK1M+p7Q==";
                break;
            // 50001 is the only code handled in this range.
            case 50001:
                s = "gfS8g/jUlvKC0fPx2cnd";
                break;
            // Only 60001, 60002 and 60007 are listed; 60003 to 60006 reach the default.
            case 60001:
                s = "FABeEVIQBQ5ETILMtYHi85r/s9DIxw==";
                break;
            case 60002:
                s = "BARYBRlVFh1PVhONleKV5fWCvqGPx54=";
                break;
            case 60007:
                s = "gdexg/jEm8ys0cX52Mz+ndzqzKTqjbvHl+zbjpa6gtCJgPrjls+u3/fu1MLDncfO";
                break;
            // Covers every unlisted code, for example 0, 100 or 40025, so s is always assigned
            // before decoding.
            default:
                s = "gfSbge3QleGP0fPx";
                break;
        }
        return StringDecoder.decode(s);
    }
}
