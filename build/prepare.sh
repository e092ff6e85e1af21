#!/bin/bash
# Build step that Maven runs at generate-sources (pom.xml, exec-maven-plugin):
#  1. copies src/main/java, less the files named in build/excluded-sources.txt, to target/src-main;
#  2. unpacks every AAR (copied to target/aar-files at initialize) and puts its classes on the
#     class path (target/classes), once: a stamp file there marks each AAR done;
#  3. links src/main/res with the AARs' res/ through Debian's aapt into R classes
#     (target/generated-sources/r, one R per library package) and target/resources.ap_;
#  4. writes com/android/tools/test_config.properties, by which Robolectric finds them.
set -euo pipefail
root=${1:-$(cd "$(dirname "$0")/.." && pwd)}
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/src-main"
mkdir -p "$t/src-main" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') \
  | grep -vxF -f <(grep -v '^#' "$root/build/excluded-sources.txt" | sed '/^$/d' | sed 's|^src/main/java/||') \
  | tar -C "$root/src/main/java" -cf - -T - | tar -C "$t/src-main" -xf -

mkdir -p "$t/aars"
for a in "$t"/aar-files/*.aar; do
  d=$t/aars/$(basename "$a" .aar)
  [ -d "$d" ] && continue
  unzip -qo "$a" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || [ -d "$d" ]
  # aapt1 reads no <id> tag, no format on a framework attribute and no @id of a later view:
  # write them its older way.
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
done

res=(-S "$root/src/main/res")
pkgs=()
for d in "$t"/aars/*/; do
  stamp=$t/classes/.aar-$(basename "$d")
  if [ ! -f "$stamp" ]; then
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
    done
    touch "$stamp"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$t/classes/module-info.class"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=il.co.ellevia.buyme
PROPS
