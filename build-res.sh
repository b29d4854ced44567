#!/usr/bin/env bash
# Run by Maven in generate-sources: explodes every AAR's classes into target/classes, then builds the
# resource package and the R classes with Debian's aapt from the app's res and every AAR's res (one R
# for the app's packages and one for each AAR that has res).
set -euo pipefail
cd "$(dirname "$0")"
out=target; gen=$out/generated-sources/r; mkdir -p "$gen" "$out/classes/com/android/tools"
res=(-S src/main/res); pkgs=com.galviren.weather.forecast:io.github.MisaLix.common.dialogs
for aar in "$out"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$out/aar/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -o -qq "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -n -qq "$jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF'; done
  [ -d "$d/res" ] || continue
  # aapt 1 predates two forms of newer AARs: <id name=".."/> and a format on an android: attr
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e '/<attr name="android:lStar"\/>/d' {} +
  res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" -F "$out/resources.ap_"
# framework-res has no android:lStar (API 31): core's field for it reads its own lStar attr
find "$gen" -name R.java -exec sed -i 's#^\( *public static final int ColorStateListItem\)_lStar = \(.*\)$#&\n\1_android_lStar = \2#' {} +
# Robolectric reads the package and the manifest through this file on the class path.
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.my.weather.forecast
PROPS
