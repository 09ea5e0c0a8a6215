package t3.utils.gui.image;

import java.nio.IntBuffer;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.image.WritablePixelFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Converts from {@link Image} to {@link ImageData} and back.
 * <p>
 * Note: {@link ImageData} can have 1, 2, 4, 8, 16, 24 or 32 bits per pixel, while the {@link Image} is written and
 * read as 32bit BGRA resp. {@code Image#getWidth()*Image#getHeight()*4} bytes. So, conversion from {@link ImageData}
 * to {@link Image} requires all pixels to be converted.
 */
public class ImageConverter {

	private ImageConverter() {
	}

	/**
	 * Converts the <var>imageData</var> into an {@link Image}.
	 * <p>
	 * If <var>image</var> is at least as large as <var>imageData</var>, it is reused and its pixels outside of the new
	 * size are cleared. Otherwise a new image is created.
	 *
	 * @param imageData
	 *            The source image data
	 * @param image
	 *            Optional image that receives the result. If {@code null} or too small, create a new {@link Image}.
	 * @return Converted {@link Image}, or {@code null} if <var>imageData</var> can't be converted
	 */
	public static WritableImage toWritableImage(final ImageData imageData, WritableImage image) {
		// toBgraBytes returns null for an unsupported depth or palette, or when reading ImageData
		// fails; image is then left untouched.
		final byte[] bgra = toBgraBytes(imageData);
		if (bgra == null) {
			return null;
		}
		final int width = imageData.width, height = imageData.height;

		/*
		 * make sure existing image is not too small
		 */
		if (image != null) {
			// JavaFX sizes are doubles and are truncated here.
			final int oldWidth = (int) image.getWidth(), oldHeight = (int) image.getHeight();
			// If either dimension is too small, the old image is dropped unchanged and a new one
			// is created below.
			if (oldWidth < width || oldHeight < height) {
				image = null;
			} else if (width < oldWidth || height < oldHeight) {
				/*
				 * Pixels outside of the new size are cleared explicitly.
				 */

				// Used to clear pixel from previous image
				final int[] empty = new int[oldWidth];
				final PixelWriter pixelWriter = image.getPixelWriter();
				final WritablePixelFormat<IntBuffer> pixelFormat = PixelFormat.getIntArgbPreInstance();

				// clear right of image
				if (width < oldWidth) {
					// A scanline stride of 0 reuses the same all-zero row for every row, and zero
					// in premultiplied ARGB is fully transparent. The array has oldWidth entries,
					// so it covers the widest strip.
					pixelWriter.setPixels(width, 0, oldWidth - width, height, pixelFormat, empty, 0, 0);
				}
				// clear bottom of image
				if (height < oldHeight) {
					// This strip spans the full old width, while the right strip stops at the new
					// height, so the corner is cleared only once.
					pixelWriter.setPixels(0, height, oldWidth, oldHeight - height, pixelFormat, empty, 0, 0);
				}
			}
		}

		/*
		 * Create image if needed and write data
		 */
		if (image == null) {
			image = new WritableImage(width, height);
		}
		final PixelWriter pixelWriter = image.getPixelWriter();
		// The row stride matches the tight layout from toBgraBytes. For example, width 10 gives 40
		// bytes per row.
		pixelWriter.setPixels(0, 0, width, height, PixelFormat.getByteBgraInstance(), bgra, 0, (width * 4));
		return image;
	}

	/**
	 * Converts the {@link Image} <var>image</var> into its SWT counterpart.
	 * <p>
	 * The pixels of the <var>image</var> are read as 32bit BGRA. After reading the bytes, the alpha byte of each pixel
	 * is moved into the alpha data of the result ({@link ImageData#alphaData}) and cleared in the pixel data.
	 *
	 * @param image
	 *            Source image, required
	 * @param imageData
	 *            Not used, may be {@code null}.
	 * @return Converted {@link ImageData}, or {@code null} if the pixels of <var>image</var> can't be read
	 */
	public static ImageData toImageData(final Image image, final ImageData imageData) {
		final PixelReader pixelReader = image.getPixelReader();
		if (pixelReader == null) {
			return null;
		}

		// Sizes are truncated to int, so fractional sizes lose their last partial pixel.
		final int width = (int) image.getWidth(), height = (int) image.getHeight();

		final int stride = width * 4;
		// The rows are tightly packed. For example, 10x5 pixels gives a stride of 40 and 200
		// bytes.
		final byte[] bgra = new byte[stride * height];
		pixelReader.getPixels(0, 0, width, height, PixelFormat.getByteBgraInstance(), bgra, 0, stride);

		// move alpha into separate alpha data
		final byte[] dstAlpha = new byte[width * height];
		int srcIdx = 0, dstIdx = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Alpha is byte 3 of each BGRA pixel. dstAlpha holds one byte per pixel, row by
				// row, with no padding.
				dstAlpha[dstIdx++] = bgra[srcIdx + 3];
				bgra[srcIdx + 3] = 0;
				srcIdx += 4;
			}
		}

		// Read as 32 bits MSB first, the B,G,R,A bytes put blue at 0xFF000000, green at 0x00FF0000
		// and red at 0x0000FF00.
		final PaletteData paletteData = new PaletteData(0x0000FF00, 0x00FF0000, 0xFF000000);
		// With 4 bytes per pixel every row is already a multiple of 4, so the pad of 4 adds no
		// bytes.
		final ImageData result = new ImageData(width, height, 32, paletteData, 4, bgra);
		result.alphaData = dstAlpha;
		return result;
	}

	/**
	 * Produces tightly packed BGRA, width*4 bytes per row, with alpha filled in from the mask, the
	 * global alpha or alphaData. It returns null for an unsupported format or on any exception.
	 */
	private static byte[] toBgraBytes(final ImageData imageData) {
		try {
			final PaletteData paletteData = imageData.palette;
			// Accepted formats are indexed 1, 2, 4 and 8 bits, direct 8, 16, 24 and 32 bits.
			// Indexed deeper than 8 and direct 1, 2 or 4 bits are rejected.
			if (((imageData.depth != 1) && (imageData.depth != 2) && (imageData.depth != 4) && (imageData.depth != 8))
					|| paletteData.isDirect) {
				if ((imageData.depth == 8) || ((imageData.depth == 16 || imageData.depth == 24 || imageData.depth == 32)
						&& paletteData.isDirect)) {
					// supported depth and palette
				} else {
					return null;
				}
			}

			final int width = imageData.width, height = imageData.height;
			// The bytes come out in BGRA order for PixelFormat.getByteBgraInstance, read pixel by pixel
			// through the palette, which serves direct and indexed palettes alike.
			final byte[] data = new byte[width * height * 4];
			for (int y = 0, d = 0; y < height; y++) {
				for (int x = 0; x < width; x++, d += 4) {
					final RGB rgb = paletteData.getRGB(imageData.getPixel(x, y));
					data[d] = (byte) rgb.blue;
					data[d + 1] = (byte) rgb.green;
					data[d + 2] = (byte) rgb.red;
				}
			}

			final int transparencyType = imageData.getTransparencyType();
			boolean imageHasAlpha = transparencyType != SWT.TRANSPARENCY_NONE;
			// The mask is 1 bit per pixel, leftmost pixel in the high bit, with rows padded to
			// maskBpl. For example, x=10 reads byte 1, bit 1<<5. Set bits become alpha 255, clear
			// bits 0.
			if ((transparencyType == SWT.TRANSPARENCY_MASK) || (imageData.transparentPixel != -1)) {
				final ImageData mask = imageData.getTransparencyMask();
				final byte[] maskData = mask.data;
				final int maskBpl = mask.bytesPerLine;
				int s = 0, d = 0;
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						data[d + 3] = (maskData[s + (x >> 3)] & (1 << (7 - (x & 0x7)))) != 0 ? (byte) -1 : (byte) 0;
						d += 4;
					}
					s += maskBpl;
				}
			} else if (imageData.alpha != -1) {
				imageHasAlpha = true;
				final byte alpha = (byte) imageData.alpha;
				for (int i = 0; i < data.length; i += 4) {
					data[i + 3] = alpha;
				}
			} else if (imageData.alphaData != null) {
				imageHasAlpha = true;
				// alphaData is indexed as y*width+x, one byte per pixel, without row padding.
				final byte[] alpha = new byte[imageData.alphaData.length];
				System.arraycopy(imageData.alphaData, 0, alpha, 0, alpha.length);
				int s = 0, d = 0;
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						data[d + 3] = alpha[s];
						d += 4;
						s++;
					}
				}
			}
			// The colour masks leave the alpha byte unset, so images without transparency are
			// forced fully opaque here.
			if (!imageHasAlpha) {
				for (int i = 0; i < data.length; i += 4) {
					data[i + 3] = (byte) 0xFF;
				}
			}

			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
