package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

// Stand-in for BGAQRCode's ZXingView: the scanning view that reads codes with zxing.
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        Object formats = barcodeStyle ? EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED) : null;
        return QRCodeDecoder.decode(bitmap, QRCodeDecoder.hints(formats));
    }
}
