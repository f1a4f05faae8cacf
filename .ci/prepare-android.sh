#!/bin/bash
# Run by pom.xml (generate-sources): puts the AARs' classes on the class paths, makes R and target/resources.ap_
# with Debian's aapt, and tells Robolectric where they are. Needs: aapt, android-framework-res, unzip.
set -euo pipefail
T=$PWD/target; S=(-S src/main/res); P=com.fenneza.appcore:com.fenneza.soccer
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # AAR, class folder. Tolerated: an empty classes.jar (unzip exit 1), one with only META-INF (exit 11)
  d=$T/aar/$(basename "$1" .aar); unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || { r=$?; [ $r = 1 ] || [ $r = 11 ]; }; fi
  done
}
for a in "$T"/test-aars/*.aar; do if [ -f "$a" ]; then unpack "$a" "$T/test-classes"; fi; done
for a in "$T"/aars/*.aar; do
  unpack "$a" "$T/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 needs: <id name=x/> as <item type="id">, no format on android: attrs in styleables, @+id for ids in files
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id( [^>]*)\/>/<item type="id"\1\/>/g' -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  S+=(-S "$d/res"); P+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
done
A=(); AS=$T/assets; if [ -d src/main/assets ]; then A=(-A src/main/assets); AS=$PWD/src/main/assets; fi
mkdir -p "$AS"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" "${A[@]}" -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$P"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' "$T/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" "$AS" > "$T/test-classes/com/android/tools/test_config.properties"
