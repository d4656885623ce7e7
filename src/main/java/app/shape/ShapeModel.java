/*
 * Describes the outline of a rectangle-like shape as four corner treatments, four corner sizes and
 * four edge treatments, built either in code or from Android style attributes. Builder holds the
 * twelve parts, defaulting to zero absolute sizes and factory-made treatments. build copies these
 * into a ShapeModel, and toBuilder copies them back, so derived models from transformCornerSizes
 * and withUniformCornerSize leave the original untouched. The static builderFrom methods resolve
 * theme and style resources into a TypedArray, read a family integer and a size for each corner,
 * and feed them to the Builder's setters.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import app.drawable.ShapeAppearanceStyleable;

public class ShapeModel {
   /**
    * Maps one corner size to another; transformCornerSizes calls it once per corner, in top-left,
    * top-right, bottom-left, bottom-right order.
    */
   public static interface CornerSizeTransform {
      public abstract CornerSize apply(CornerSize cornerSize);
  }

   /**
    * Mutable collector whose setters return this for chaining; treatments and sizes are set
    * independently, except that setting a treatment of a known kind also sets that corner's size.
    */
   public static final class Builder {
      /**
       * All twelve defaults match the no-argument ShapeModel constructor, so build on a fresh
       * Builder gives a model with the same defaults as new ShapeModel().
       */
      private CornerSize topLeftCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerTreatment topLeftCorner = TreatmentFactory.createCornerTreatment();
      private EdgeTreatment topEdge = TreatmentFactory.createEdgeTreatment();
      private CornerSize topRightCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerTreatment topRightCorner = TreatmentFactory.createCornerTreatment();
      private EdgeTreatment rightEdge = TreatmentFactory.createEdgeTreatment();
      private CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerTreatment bottomRightCorner = TreatmentFactory.createCornerTreatment();
      private EdgeTreatment bottomEdge = TreatmentFactory.createEdgeTreatment();
      private CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
      private CornerTreatment bottomLeftCorner = TreatmentFactory.createCornerTreatment();
      private EdgeTreatment leftEdge = TreatmentFactory.createEdgeTreatment();

      public Builder() {
      }

      /**
       * Copies references, not objects: the new Builder shares the model's treatment and size
       * instances.
       */
      public Builder(ShapeModel shapeModel) {
         this.topLeftCorner = shapeModel.topLeftCorner;
         this.topRightCorner = shapeModel.topRightCorner;
         this.bottomRightCorner = shapeModel.bottomRightCorner;
         this.bottomLeftCorner = shapeModel.bottomLeftCorner;
         this.topLeftCornerSize = shapeModel.topLeftCornerSize;
         this.topRightCornerSize = shapeModel.topRightCornerSize;
         this.bottomRightCornerSize = shapeModel.bottomRightCornerSize;
         this.bottomLeftCornerSize = shapeModel.bottomLeftCornerSize;
         this.topEdge = shapeModel.topEdge;
         this.rightEdge = shapeModel.rightEdge;
         this.bottomEdge = shapeModel.bottomEdge;
         this.leftEdge = shapeModel.leftEdge;
      }

      /**
       * Returns the stored size for the two treatment kinds that carry one and -1 otherwise;
       * callers treat -1 as leaving the corner size alone, so a stored size of exactly -1 is also
       * skipped.
       */
      private static float getCornerTreatmentSize(CornerTreatment treatment) {
         if (treatment instanceof RoundedCornerTreatment) {
            return ((RoundedCornerTreatment)treatment).size;
         } else {
            return treatment instanceof CutCornerTreatment ? ((CutCornerTreatment)treatment).size : -1.0F;
         }
      }

      public ShapeModel build() {
         return new ShapeModel(this);
      }

      /**
       * Wraps the float in a new AbsoluteCornerSize per corner, so the four corners get separate
       * but equal size objects.
       */
      public Builder setAllCornerSizes(float size) {
         return this.setTopLeftCornerSize(size).setTopRightCornerSize(size).setBottomRightCornerSize(size).setBottomLeftCornerSize(size);
      }

      /**
       * Unlike the float version, all four corners share the one CornerSize instance passed in.
       */
      public Builder setAllCornerSizes(CornerSize cornerSize) {
         return this.setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
      }

      /**
       * The size is applied after the treatment, so it overrides any size the treatment setter
       * copied from the treatment itself.
       */
      public Builder setBottomLeftCorner(int type, CornerSize size) {
         return this.setBottomLeftCorner(TreatmentFactory.createCornerTreatment(type)).setBottomLeftCornerSize(size);
      }

      /**
       * Example: a rounded treatment with size 12 also sets the corner size to an absolute 12,
       * replacing any earlier size; a treatment of another class leaves the size unchanged.
       */
      public Builder setBottomLeftCorner(CornerTreatment bottomLeftCorner) {
         this.bottomLeftCorner = bottomLeftCorner;
         float size = getCornerTreatmentSize(bottomLeftCorner);
         if (size != -1.0F) {
            this.setBottomLeftCornerSize(size);
         }

         return this;
      }

      /**
       * The float overload always builds an absolute size; use the CornerSize overload for
       * relative sizes.
       */
      public Builder setBottomLeftCornerSize(float size) {
         this.bottomLeftCornerSize = new AbsoluteCornerSize(size);
         return this;
      }

      public Builder setBottomLeftCornerSize(CornerSize bottomLeftCornerSize) {
         this.bottomLeftCornerSize = bottomLeftCornerSize;
         return this;
      }

      public Builder setBottomRightCorner(int type, CornerSize size) {
         return this.setBottomRightCorner(TreatmentFactory.createCornerTreatment(type)).setBottomRightCornerSize(size);
      }

      public Builder setBottomRightCorner(CornerTreatment bottomRightCorner) {
         this.bottomRightCorner = bottomRightCorner;
         float size = getCornerTreatmentSize(bottomRightCorner);
         if (size != -1.0F) {
            this.setBottomRightCornerSize(size);
         }

         return this;
      }

      public Builder setBottomRightCornerSize(float size) {
         this.bottomRightCornerSize = new AbsoluteCornerSize(size);
         return this;
      }

      public Builder setBottomRightCornerSize(CornerSize bottomRightCornerSize) {
         this.bottomRightCornerSize = bottomRightCornerSize;
         return this;
      }

      public Builder setTopLeftCorner(int type, CornerSize size) {
         return this.setTopLeftCorner(TreatmentFactory.createCornerTreatment(type)).setTopLeftCornerSize(size);
      }

      public Builder setTopLeftCorner(CornerTreatment topLeftCorner) {
         this.topLeftCorner = topLeftCorner;
         float size = getCornerTreatmentSize(topLeftCorner);
         if (size != -1.0F) {
            this.setTopLeftCornerSize(size);
         }

         return this;
      }

      public Builder setTopLeftCornerSize(float size) {
         this.topLeftCornerSize = new AbsoluteCornerSize(size);
         return this;
      }

      public Builder setTopLeftCornerSize(CornerSize topLeftCornerSize) {
         this.topLeftCornerSize = topLeftCornerSize;
         return this;
      }

      public Builder setTopRightCorner(int type, CornerSize size) {
         return this.setTopRightCorner(TreatmentFactory.createCornerTreatment(type)).setTopRightCornerSize(size);
      }

      public Builder setTopRightCorner(CornerTreatment topRightCorner) {
         this.topRightCorner = topRightCorner;
         float size = getCornerTreatmentSize(topRightCorner);
         if (size != -1.0F) {
            this.setTopRightCornerSize(size);
         }

         return this;
      }

      public Builder setTopRightCornerSize(float size) {
         this.topRightCornerSize = new AbsoluteCornerSize(size);
         return this;
      }

      public Builder setTopRightCornerSize(CornerSize topRightCornerSize) {
         this.topRightCornerSize = topRightCornerSize;
         return this;
      }
   }

   static {
      new RelativeCornerSize(0.5F);
   }

   /**
    * Fields are package-private with no setters here; new values are produced through toBuilder
    * and build.
    */
   EdgeTreatment bottomEdge;
   CornerTreatment bottomLeftCorner;
   CornerSize bottomLeftCornerSize;
   CornerTreatment bottomRightCorner;
   CornerSize bottomRightCornerSize;
   EdgeTreatment leftEdge;
   EdgeTreatment rightEdge;
   EdgeTreatment topEdge;
   CornerTreatment topLeftCorner;
   CornerSize topLeftCornerSize;
   CornerTreatment topRightCorner;
   CornerSize topRightCornerSize;

   /**
    * Default shape: every corner gets a factory-default treatment with a zero absolute size, and
    * every edge a factory-default edge treatment.
    */
   public ShapeModel() {
      this.topLeftCorner = TreatmentFactory.createCornerTreatment();
      this.topRightCorner = TreatmentFactory.createCornerTreatment();
      this.bottomRightCorner = TreatmentFactory.createCornerTreatment();
      this.bottomLeftCorner = TreatmentFactory.createCornerTreatment();
      this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topEdge = TreatmentFactory.createEdgeTreatment();
      this.rightEdge = TreatmentFactory.createEdgeTreatment();
      this.bottomEdge = TreatmentFactory.createEdgeTreatment();
      this.leftEdge = TreatmentFactory.createEdgeTreatment();
   }

   /**
    * Reached through Builder.build, copying the builder's current twelve references.
    */
   private ShapeModel(Builder builder) {
      this.topLeftCorner = builder.topLeftCorner;
      this.topRightCorner = builder.topRightCorner;
      this.bottomRightCorner = builder.bottomRightCorner;
      this.bottomLeftCorner = builder.bottomLeftCorner;
      this.topLeftCornerSize = builder.topLeftCornerSize;
      this.topRightCornerSize = builder.topRightCornerSize;
      this.bottomRightCornerSize = builder.bottomRightCornerSize;
      this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
      this.topEdge = builder.topEdge;
      this.rightEdge = builder.rightEdge;
      this.bottomEdge = builder.bottomEdge;
      this.leftEdge = builder.leftEdge;
   }

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Uses a default corner size of 0, so corners with no size attribute end up at an absolute
    * zero.
    */
   public static Builder builderFromStyle(Context context, int defaultThemeID, int defaultStyleID) {
      return builderFromStyleDefault(context, defaultThemeID, defaultStyleID, 0);
   }

   /**
    * When a style ID is given, the theme ID becomes the theme of a wrapping context and the style
    * is read under it; when the style ID is 0, the theme ID itself is read as the style.
    */
   private static Builder builderFromStyleArray(Context context, int defaultThemeID, int defaultStyleID, CornerSize defaultCornerSize) {
      Context themedContext;
      int styleID;
      if (defaultStyleID != 0) {
         themedContext = new ContextThemeWrapper(context, defaultThemeID);
         styleID = defaultStyleID;
      } else {
         styleID = defaultThemeID;
         themedContext = context;
      }

      TypedArray array = themedContext.obtainStyledAttributes(styleID, ShapeAppearanceStyleable.SHAPE_APPEARANCE);

      try {
         // Family fallback: each corner reads its own family attribute and defaults to the shared
         // one, which itself defaults to 0; for example, family 1 set only as the shared value
         // gives all four corners family 1.
         int cornerFamily = array.getInt(ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_FAMILY, 0);
         int topLeftFamily = array.getInt(ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_FAMILY_TOP_LEFT, cornerFamily);
         int topRightFamily = array.getInt(ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_FAMILY_TOP_RIGHT, cornerFamily);
         int bottomRightFamily = array.getInt(ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_RIGHT, cornerFamily);
         int bottomLeftFamily = array.getInt(ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_LEFT, cornerFamily);
         // Sizes cascade the same way, from the per-corner size to the shared size to
         // defaultCornerSize, so a style setting only the top-left size to 4dp leaves the other
         // three at the shared or default value.
         CornerSize cornerSize = readCornerSize(array, ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_SIZE, defaultCornerSize);
         CornerSize topLeftSize = readCornerSize(array, ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_SIZE_TOP_LEFT, cornerSize);
         CornerSize topRightSize = readCornerSize(array, ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_SIZE_TOP_RIGHT, cornerSize);
         CornerSize bottomRightSize = readCornerSize(array, ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_RIGHT, cornerSize);
         CornerSize bottomLeftSize = readCornerSize(array, ShapeAppearanceStyleable.SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_LEFT, cornerSize);
         // Each setXCorner(family, size) creates the treatment from the family integer and then
         // sets the read size, so the attribute size wins over any size the treatment carries.
         return (new Builder()).setTopLeftCorner(topLeftFamily, topLeftSize).setTopRightCorner(topRightFamily, topRightSize).setBottomRightCorner(bottomRightFamily, bottomRightSize).setBottomLeftCorner(bottomLeftFamily, bottomLeftSize);
      } finally {
         // Runs even when a read throws, so the TypedArray is always recycled after use.
         array.recycle();
      }
   }

   /**
    * Wraps the int default in an absolute size before reading the style.
    */
   private static Builder builderFromStyleDefault(Context context, int defaultThemeID, int defaultStyleID, int defaultCornerSize) {
      return builderFromStyleArray(context, defaultThemeID, defaultStyleID, new AbsoluteCornerSize(defaultCornerSize));
   }

   public static Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      return builderFromAttributes(context, attrs, defStyleAttr, defStyleRes, 0);
   }

   public static Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultCornerSize) {
      return builderFromAttributes(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
   }

   /**
    * Reads only two resource IDs from the view's attributes and recycles that array, then reads
    * the actual shape attributes from those resources; either ID is 0 when absent.
    */
   public static Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
      TypedArray array = context.obtainStyledAttributes(attrs, ShapeAppearanceStyleable.SHAPE_MODEL, defStyleAttr, defStyleRes);
      int appearanceResId = array.getResourceId(ShapeAppearanceStyleable.SHAPE_MODEL_APPEARANCE, 0);
      int overlayResId = array.getResourceId(ShapeAppearanceStyleable.SHAPE_MODEL_APPEARANCE_OVERLAY, 0);
      array.recycle();
      // appearanceResId goes into the theme slot and overlayResId into the style slot, so with no
      // overlay the appearance resource itself is read; with overlay B it reads B under the
      // appearance theme.
      return builderFromStyleArray(context, appearanceResId, overlayResId, defaultCornerSize);
   }

   /**
    * Resolves one size attribute: if it is absent it gives defaultValue, a dimension (type 5,
    * TypedValue.TYPE_DIMENSION) becomes an absolute pixel size, a fraction (type 6, TYPE_FRACTION)
    * becomes a relative size, and any other type also falls back to defaultValue.
    */
   private static CornerSize readCornerSize(TypedArray array, int index, CornerSize defaultValue) {
      TypedValue value = array.peekValue(index);
      if (value == null) {
         return defaultValue;
      } else {
         int dimension;
         CornerSize cornerSize;
         if (value.type == 5) {
            // Converts the packed dimension to whole pixels for the current display; for example,
            // 8dp at density 2.0 gives 16 px.
            dimension = TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics());
            cornerSize = new AbsoluteCornerSize((float)dimension);
         } else {
            cornerSize = defaultValue;
            if (value.type == 6) {
               // getFraction with base and parent base both 1 returns the raw fraction, so 50%
               // becomes 0.5 and 50%p also becomes 0.5.
               cornerSize = new RelativeCornerSize(value.getFraction(1.0F, 1.0F));
            }
         }

         return cornerSize;
      }
   }

   public EdgeTreatment getBottomEdge() {
      return this.bottomEdge;
   }

   public CornerTreatment getBottomLeftCorner() {
      return this.bottomLeftCorner;
   }

   public CornerSize getBottomLeftCornerSize() {
      return this.bottomLeftCornerSize;
   }

   public CornerTreatment getBottomRightCorner() {
      return this.bottomRightCorner;
   }

   public CornerSize getBottomRightCornerSize() {
      return this.bottomRightCornerSize;
   }

   public EdgeTreatment getLeftEdge() {
      return this.leftEdge;
   }

   public EdgeTreatment getRightEdge() {
      return this.rightEdge;
   }

   public EdgeTreatment getTopEdge() {
      return this.topEdge;
   }

   public CornerTreatment getTopLeftCorner() {
      return this.topLeftCorner;
   }

   public CornerSize getTopLeftCornerSize() {
      return this.topLeftCornerSize;
   }

   public CornerTreatment getTopRightCorner() {
      return this.topRightCorner;
   }

   public CornerSize getTopRightCornerSize() {
      return this.topRightCornerSize;
   }

   /**
    * True only when all three checks pass: each edge is exactly the base EdgeTreatment class (a
    * subclass fails), all four corner sizes resolve to the same float against bounding, and each
    * corner is a RoundedCornerTreatment or a subclass of it.
    */
   public boolean isRoundRect(RectF bounding) {
      boolean edgesCorrectType;
      if (this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class)) {
         edgesCorrectType = true;
      } else {
         edgesCorrectType = false;
      }

      // Sizes are compared after resolving against bounding, so different CornerSize kinds can
      // still match if they give the same float; the comparison is exact, with no tolerance.
      float topLeftCornerSize = this.topLeftCornerSize.getCornerSize(bounding);
      boolean cornersCorrectSize;
      if (this.topRightCornerSize.getCornerSize(bounding) == topLeftCornerSize && this.bottomLeftCornerSize.getCornerSize(bounding) == topLeftCornerSize && this.bottomRightCornerSize.getCornerSize(bounding) == topLeftCornerSize) {
         cornersCorrectSize = true;
      } else {
         cornersCorrectSize = false;
      }

      boolean cornersCorrectType;
      if (this.topLeftCorner instanceof RoundedCornerTreatment && this.topRightCorner instanceof RoundedCornerTreatment && this.bottomRightCorner instanceof RoundedCornerTreatment && this.bottomLeftCorner instanceof RoundedCornerTreatment) {
         cornersCorrectType = true;
      } else {
         cornersCorrectType = false;
      }

      if (edgesCorrectType && cornersCorrectSize && cornersCorrectType) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Starts a Builder holding this model's current parts, the basis of the transform and with-
    * methods below.
    */
   public Builder toBuilder() {
      return new Builder(this);
   }

   /**
    * Only the four sizes pass through transformer; treatments and edges are carried over
    * unchanged.
    */
   public ShapeModel transformCornerSizes(ShapeModel.CornerSizeTransform transformer) {
      return this.toBuilder().setTopLeftCornerSize(transformer.apply(this.getTopLeftCornerSize())).setTopRightCornerSize(transformer.apply(this.getTopRightCornerSize())).setBottomLeftCornerSize(transformer.apply(this.getBottomLeftCornerSize())).setBottomRightCornerSize(transformer.apply(this.getBottomRightCornerSize())).build();
   }

   /**
    * Each corner gets its own absolute size of cornerSize; treatments and edges keep their current
    * values.
    */
   public ShapeModel withUniformCornerSize(float cornerSize) {
      return this.toBuilder().setAllCornerSizes(cornerSize).build();
   }

   /**
    * All four corners share the given CornerSize instance.
    */
   public ShapeModel withUniformCornerSize(CornerSize cornerSize) {
      return this.toBuilder().setAllCornerSizes(cornerSize).build();
   }
}
