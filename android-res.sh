#!/bin/sh
# Run by exec-maven-plugin (phase generate-sources) in the project folder, after
# maven-dependency-plugin copied the AARs to target/aar/main (compile+runtime) and target/aar/test.
#  1. unpacks the AARs; their classes.jar (and libs/*.jar) go into target/classes or target/test-classes
#  2. rewrites AAR resource syntax that aapt 1 / the API 29 framework cannot read (no change in meaning)
#  3. aapt: R.java for the app and each library with resources -> target/generated-sources/r,
#     resources -> target/app.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric (as AGP does for
#     unitTests.includeAndroidResources)
set -eu
T=${1:-$PWD/target}
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X/lstar/res/values" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$X/$scope/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
  done
done

# aapt 1 + API 29 framework: drop -v30+ qualified folders (they use API 30+ framework resources),
# and turn aapt2-only syntax into the aapt 1 spelling of the same thing.
find "$X/main" -type d -regex '.*/res/[^/]*-v[3-9][0-9]' -prune -exec rm -rf {} +
find "$X/main" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
find "$X/main" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

# androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31). A tiny extra framework
# package gives aapt that attribute at its real id (android.R.attr.lStar = 0x01010647).
echo '<manifest package="android"/>' > "$X/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$X/lstar/res/values/values.xml"
aapt package -f -x -M "$X/lstar/AndroidManifest.xml" -S "$X/lstar/res" -F "$X/lstar.apk"

RES="" PKGS=""
for d in "$X"/main/*; do
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# shellcheck disable=SC2086
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -I "$X/lstar.apk" \
    --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$T/app.ap_" > "$X/aapt.log" 2>&1; then
  grep -v 'ResourceType W' "$X/aapt.log" >&2; exit 1
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
PROPS
