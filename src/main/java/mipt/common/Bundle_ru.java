/*
 * Russian versions of Bundle's four patterns, under the same keys; ResourceBundle.getBundle picks
 * this class for a Russian locale.
 */
package mipt.common;

/**
 * Resources for the Russian locale.
 */
public class Bundle_ru extends Bundle
{
    protected Object[][] initContents()
    {
        return new Object[][] {
                {"ErrorInFile", "Ошибка в файле {0}"},
                {"FileNotFound", "Файл {0} не найден"},
                {"FileExists", "Файл {0} уже существует."},
                {"CantCreate", "Невозможно создать {0}"},
        };
    }
}
