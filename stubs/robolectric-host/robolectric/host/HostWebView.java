// Stand-in for the device's WebView renderer (Robolectric has none): a loaded page finishes through
// the WebViewClient, and it lays out and draws its visible text in plain lines. No HTML engine.
package robolectric.host;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    /** A line of text, in CSS pixels. */
    static final int LINE_HEIGHT = 20;
    static final int TEXT_SIZE = 14;

    @RealObject private WebView webView;
    private List<String> text = new ArrayList<>();
    private int width;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        text = visibleText(data);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        String url = baseUrl != null ? baseUrl : "about:blank";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() == null) return;
            getWebViewClient().onPageStarted(webView, url, null);
            getWebViewClient().onPageFinished(webView, url);
        });
    }

    /** The page's height in CSS pixels, as a laid-out page has it. */
    @Implementation
    protected int getContentHeight() {
        return lines(width).size() * LINE_HEIGHT;
    }

    /** The width it is given, and the page's height when the height is left open. */
    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED
                ? (int) (getContentHeight() * webView.getResources().getDisplayMetrics().density)
                : View.MeasureSpec.getSize(heightSpec);
        ReflectionHelpers.callInstanceMethod(View.class, webView, "setMeasuredDimension",
                ClassParameter.from(int.class, width), ClassParameter.from(int.class, height));
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        float density = webView.getResources().getDisplayMetrics().density;
        Paint paint = paint(density);
        List<String> lines = lines(width);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 0, (i + 1) * LINE_HEIGHT * density - 5 * density, paint);
        }
    }

    private Paint paint(float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE * density);
        return paint;
    }

    /** The text broken into lines that fit the width (all of a line when there is no width yet). */
    private List<String> lines(int width) {
        Paint paint = paint(webView.getResources().getDisplayMetrics().density);
        List<String> lines = new ArrayList<>();
        for (String line : text) {
            while (width > 0 && line.length() > 1 && paint.measureText(line) > width) {
                int fit = Math.max(1, paint.breakText(line, true, width, null));
                lines.add(line.substring(0, fit));
                line = line.substring(fit).trim();
            }
            lines.add(line);
        }
        return lines;
    }

    /** The page's text without head, styles, scripts and tags: a line per block, cells apart. */
    static List<String> visibleText(String html) {
        String s = html.replaceAll("(?is)<(head|style|script)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>|</(p|div|tr|h[1-6]|li|table|thead|tbody)>", "\n")
                .replaceAll("(?i)</t[dh]>", " ")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        List<String> lines = new ArrayList<>();
        for (String line : s.split("\n")) {
            line = line.replaceAll("[ \\t\\r]+", " ").trim();
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }
}
